/*
 * Static helpers for reading drawing-shape property records, turning list numbers into text,
 * parsing paragraph XML into TextProps, and formatting colors, numbers and codec strings. Every
 * shape getter first finds the shape's record of type -4085 with findRecordByType, then looks up
 * one property in it with findPropertyById, and returns a default when that property is absent.
 * parseParagraphs walks each "p" element and resolves its level styles, then hands the props to
 * applyParagraphLevelProperties; that method and applyParagraphProperties move single keyed values
 * between TextProps through the copy* helpers and applyIndent. The only mutable static state is
 * lastCallTime, which isClickTooFast reads and writes. The instance methods are small factory and
 * adapter callbacks that keep no state.
 */
package app.office;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import app.sheet.Cell;
import app.sheet.Sheet;
import app.sheet.Workbook;

import androidx.core.graphics.ColorUtils;

import org.apache.poi.util.LittleEndian;

import bi.PathContext;

import ck.TextDefaults;

import com.google.gson.internal.ObjectConstructor;

import ei.ArrayProperty;
import ei.AuctionManager;
import ei.BytesProperty;
import ei.FlagsProperty;
import ei.IntProperty;
import ei.Property;
import ei.PropertyContainer;
import ei.PropertyNode;
import ei.SubscriptionViewModel;

import el.ParagraphProperties;

import dom.Element;

import androidx.media3.common.util.Util;

import ih.PathShapes;
import ih.ShapeResult;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import java.util.Collections;

import ll.RenderContext;

import mk.RectRegion;

import pb.ServiceSpec;

import pn.Lifecycle;

import features.FeatureFlags;

import qi.ThemeHolder;

import qk.LevelMaps;
import qk.LevelStyle;
import qk.ParagraphContext;

import rk.ShapeStyle;
import rk.StyleContext;

import rl.SeriesData;


import si.ColorPalette;

import sj.ColorMap;
import sj.ThemeContext;

import sl.SeriesRenderer;

import kotlin.properties.ReadOnlyProperty;

import uh.Fill;

import v7.FetchedAppSettings;

import vk.ParagraphRun;
import vk.ParagraphSink;
import vk.StyleEntry;
import vk.StyleTable;
import vk.TextProps;

import w4.ReportResult;
import w4.SwitchConfig;

import wh.LineSpec;

import wk.LayoutContext;

import wo.GroupBinding;
import wo.SubscriptionBinding;

import x4.Measure;
import x4.MeasureException;

import xh.FontTable;
import xh.GlyphInfo;

import yk.Span;

import app.pdf.Holder;

import zk.WorkbookImpl;

import zo.Edge;
import zo.Graph;
import zo.Node;
import zo.Ref;

public final class ClickThrottle implements ObjectConstructor, fp.TaskRunner.Callback, com.google.firebase.components.ComponentFactory, SwitchConfig, Lifecycle {

  /**
   * Millisecond timestamp of the last call that isClickTooFast accepted. It is static, so every
   * caller in the process shares the same throttle window.
   */
  public static long lastCallTime;
  public static final float[][] fyMatrix = {
      {0.401288f, 0.650173f, -0.051461f},
      {-0.250268f, 1.204414f, 0.045854f},
      {-0.002079f, 0.048952f, 0.953127f},
  };
  public static final float[][] fyInverseMatrix = {
      {1.8620678f, -1.0112547f, 0.14918678f},
      {0.38752654f, 0.62144744f, -0.00897398f},
      {-0.0158415f, -0.03412294f, 1.0499644f},
  };
  /**
   * Multiplies the relative X, Y and Z values in labToArgb, so a relative Y of 1 becomes 100, the
   * scale ColorUtils.XYZToColor works in.
   */
  public static final float[] d65WhitePoint = {95.047f, 100.0f, 108.883f};
  public static final float[][] rgbToXyzMatrix = {
      {0.41233894f, 0.35762063f, 0.18051042f},
      {0.2126f, 0.7152f, 0.0722f},
      {0.01932141f, 0.11916382f, 0.9503448f},
  };
  /**
   * Two-byte verb codes that are compared with Arrays.equals against the elements of a shape's
   * verb array. The three path builders group them into move, line, curve, close and no-op cases,
   * so adding a code means updating every one of those checks.
   */
  public static final byte[] SEG_MOVE_TO = {(byte) 0, (byte) 64};
  public static final byte[] SEG_ESC_AC00 = {(byte) 0, (byte) 172};
  public static final byte[] SEG_ESC_B000 = {(byte) 0, (byte) 176};
  public static final byte[] SEG_LINE_TO = {(byte) 1, (byte) 0};
  public static final byte[] SEG_LINE_TO_3 = {(byte) 3, (byte) 0};
  public static final byte[] SEG_CURVE_TO = {(byte) 1, (byte) 32};
  public static final byte[] SEG_ESC_AD00 = {(byte) 0, (byte) 173};
  public static final byte[] SEG_ESC_AF00 = {(byte) 0, (byte) 175};
  public static final byte[] SEG_ESC_B300 = {(byte) 0, (byte) 179};
  public static final byte[] SEG_CLOSE = {(byte) 1, (byte) 96};
  public static final byte[] NOOP = {(byte) 0, (byte) 128};
  /**
   * The class has no instance fields, so these shared instances differ only in how callers use
   * them through the implemented interfaces.
   */
  public static final ClickThrottle INSTANCE = new ClickThrottle();
  public static final byte[] map = {0, 0, 0, 1};
  /**
   * Indexed by profileSpace in formatHevcCodec. Only 0 to 3 are valid indices, and index 0 adds no
   * prefix before the profile number.
   */
  public static final String[] levelTag = {"", "A", "B", "C"};
  public static final ClickThrottle codecString = new ClickThrottle();
  public static final ClickThrottle NONE = new ClickThrottle();
  /**
   * Used by toColumnLetters. Index 0 is 'a' and index 25 is 'z'.
   */
  public static final char[] LOWER_CASE_UNITS = {
      'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
      'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
      's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
  };

  /**
   * Parallel to ROMAN_VALUES at the same index, in descending value order, and includes the
   * subtractive pairs so that romanNumeral's greedy loop never has to look ahead.
   */
  public static final String[] BELT_HO_HM_HDR = {
      "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"
  };
  public static final int[] ROMAN_VALUES = {
      1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1
  };
  /**
   * Digit characters 0 to 9 for numbering format 38. asUC supplies the place unit written after
   * each nonzero digit, with index 0 for the tens place up to index 3 for the ten-thousands place.
   */
  public static final char[] asDC = {'零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'};
  public static final char[] asUC = {'拾', '佰', '仟', '萬'};
  /**
   * Digit characters for numbering format 39, paired with the place units in asUC_ in the same way
   * as asDC and asUC. Only indices 0 to 9 are reached.
   */
  public static final char[] asDC_ = {'〇', '一', '二', '三', '四', '五', '六', '七', '八', '九', '十'};
  public static final char[] asUC_ = {'十', '百', '千', '万'};
  /**
   * Format 30 maps numbers 1 to 10 onto these ten entries. Larger numbers fall back to decimal,
   * and 0 or a negative number indexes out of range.
   */
  public static final String[] chinese_heavenlyStems = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
  /**
   * Format 31 maps numbers 1 to 12 onto these twelve entries, with the same bounds rule as format
   * 30.
   */
  public static final String[] chinese_earthlyBranches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};


  /**
   * Builds the fill color from properties 385 (color), 447 (flags) and 386 (opacity), and also
   * checks for property 261. Opacity is scaled from 0..65536 to 0..255, so 32768 gives 32768 * 255
   * / 65536 = 127. A missing record or missing flags counts as flags 0, which is treated as
   * filled. The result is a resolved color when a color property exists, white at that alpha when
   * flag bit 16 is set with neither a color nor property 261, and null otherwise.
   */
  public static mk.Color getFillColor(SubscriptionViewModel shape, Object colorSource, int mode) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    IntProperty colorProp = (IntProperty) findPropertyById(record, 385);
    IntProperty flagsProp = (IntProperty) findPropertyById(record, 447);
    IntProperty opacityProp = (IntProperty) findPropertyById(record, 386);
    BytesProperty blipProp = (BytesProperty) findPropertyById(record, 261);
    int flags = flagsProp == null ? 0 : flagsProp.value;
    int alpha = opacityProp == null ? 255 : opacityProp.value * 255 / 65536;
    // Bit 16 marks the shape as filled, and a flags value of 0 means no flags were stored, which
    // is also treated as filled.
    boolean filled = (flags & 16) != 0 || flags == 0;
    mk.Color color;
    if (colorProp != null && filled) {
      color = new mk.Color(resolveColor(colorSource, colorProp.value, mode, false), alpha);
    } else if ((flags & 16) != 0 && blipProp == null) {
      color = new mk.Color(255, 255, 255, alpha);
    } else {
      color = null;
    }

    return color;
  }

  /**
   * Converts the shape's stored vertices and verbs into one Android Path, scaled into the region.
   * When startPoint or endPoint is given, the first move-to and the final segment pass through
   * PathShapes.rotatePoint, so their end positions are the returned points. Width and height
   * properties 322 and 323 set the geometry space. A 1000 by 1000 geometry skips the stored path
   * and draws a fixed six-corner outline instead.
   */
  public static Path[] buildGeometryPaths(SubscriptionViewModel shape, RectRegion region, PointF startPoint, byte startRotation, PointF endPoint, byte endRotation) {
    PropertyContainer record = (AuctionManager) findRecordByType(shape, -4085);
    // Appends a new IntProperty to the shape's record on every call, before any lookup. The shape
    // must therefore carry a -4085 record, or this line throws NullPointerException.
    record.addProperty(new IntProperty(4, (short) 324));
    ArrayProperty geoPoints = (ArrayProperty) findPropertyById(record, 16709);

    if (geoPoints == null) {
      geoPoints = (ArrayProperty) findPropertyById(record, 325);
    }

    ArrayProperty geoVerbs = (ArrayProperty) findPropertyById(record, 16710);

    if (geoVerbs == null) {
      geoVerbs = (ArrayProperty) findPropertyById(record, 326);
    }

    // Both the vertex array and the verb array are required. Without either one the method returns
    // null rather than an empty array.
    if (geoPoints == null) {
      return null;
    }

    if (geoVerbs == null) {
      return null;
    }

    IntProperty geoWidthProp = (IntProperty) findPropertyById(record, 322);
    IntProperty geoHeightProp = (IntProperty) findPropertyById(record, 323);

    // When both geometry sizes are exactly 1000, properties 327 and 329 are read as thousandths of
    // the region's width and height. With 500 and 500 on a 200 by 100 region, the outline runs
    // (0,0), (200,0), (200,50), (100,50), (100,100), (0,100) and then closes.
    if (geoWidthProp != null && geoWidthProp.value == 1000 && geoHeightProp != null && geoHeightProp.value == 1000) {
      IntProperty adjX = (IntProperty) findPropertyById(record, 327);
      float adjValX = adjX != null ? (float) adjX.value / 1000.0F : 0.0F;
      IntProperty adjY = (IntProperty) findPropertyById(record, 329);
      float adjValY = adjY != null ? (float) adjY.value / 1000.0F : 0.0F;
      ArrayList<Path> paths = new ArrayList<>();
      Path arrowPath = new Path();
      arrowPath.moveTo(0.0F, 0.0F);
      arrowPath.lineTo(region.width, 0.0F);
      arrowPath.lineTo(region.width, region.height * adjValY);
      arrowPath.lineTo(region.width * adjValX, region.height * adjValY);
      arrowPath.lineTo(region.width * adjValX, region.height);
      arrowPath.lineTo(0.0F, region.height);
      arrowPath.close();
      paths.add(arrowPath);
      return paths.toArray(new Path[paths.size()]);
    }

    float geoWidth;
    if (geoWidthProp != null) {
      geoWidth = (float) geoWidthProp.value;
    } else {
      geoWidth = 0.0F;
    }

    float geoHeight;
    if (geoHeightProp != null) {
      geoHeight = (float) geoHeightProp.value;
    } else {
      geoHeight = 0.0F;
    }

    Matrix matrix = new Matrix();

    // Maps geometry units onto the region only when both sizes are positive. A 21600-unit width on
    // a 216-pixel region gives an x scale of 0.01.
    if (geoWidth > 0.0F && geoHeight > 0.0F) {
      matrix.postScale(region.width / geoWidth, region.height / geoHeight);
    }

    ArrayList<Path> pathList = new ArrayList<>();
    int pointLen = geoPoints.count();
    int verbLen = geoVerbs.count();
    Path path = new Path();
    PointF start = startPoint;
    PointF end = endPoint;
    int pi = 0;

    // pi indexes the next unused vertex. Move and line verbs use one vertex, curves use three, and
    // close and no-op verbs use none, so verbs and vertices stay in step only while each verb
    // finds enough vertices left.
    for (int verbIndex = 0; verbIndex < verbLen && pi <= pointLen; verbIndex++) {
      byte[] chunk = geoVerbs.element(verbIndex);
      boolean isCurve = Arrays.equals(chunk, SEG_ESC_AD00) || Arrays.equals(chunk, SEG_ESC_AF00)
          || Arrays.equals(chunk, SEG_ESC_B300) || Arrays.equals(chunk, SEG_CURVE_TO);
      boolean isLine = Arrays.equals(chunk, SEG_ESC_AC00) || Arrays.equals(chunk, SEG_ESC_B000)
          || Arrays.equals(chunk, SEG_LINE_TO) || Arrays.equals(chunk, SEG_LINE_TO_3);

      // The first move-to and the last segment are pulled to the arrow head positions.
      if (pi == 0 && start != null) {
        if (Arrays.equals(chunk, SEG_MOVE_TO) && pi < pointLen) {
          byte[] point = geoPoints.element(pi);
          // An 8-byte vertex holds two little-endian 32-bit ints for x and y. Any other length is
          // read as two 16-bit shorts at offsets 0 and 2. Every path builder in this class uses
          // the same rule.
          if (point.length == 8) {
            start = PathShapes.rotatePoint(LittleEndian.getInt(point, 0), LittleEndian.getInt(point, 4), start.x, start.y, startRotation);
          } else {
            start = PathShapes.rotatePoint(LittleEndian.getShort(point, 0), LittleEndian.getShort(point, 2), start.x, start.y, startRotation);
          }

          path.moveTo(start.x, start.y);
          pi++;
          continue;
        }
      } else if (end != null) {
        // Only the curve whose three vertices are the last three in the array has its end point
        // replaced. Its two control points are drawn as stored.
        if (isCurve && pi == pointLen - 3) {
          if (pi + 3 <= pointLen) {
            byte[] control1 = geoPoints.element(pi);
            byte[] control2 = geoPoints.element(pi + 1);
            byte[] target = geoPoints.element(pi + 2);
            pi += 3;
            if (control1.length == 8 && control2.length == 8 && target.length == 8) {
              int x1 = LittleEndian.getInt(control1, 0);
              int y1 = LittleEndian.getInt(control1, 4);
              int x2 = LittleEndian.getInt(control2, 0);
              int y2 = LittleEndian.getInt(control2, 4);
              end = PathShapes.rotatePoint(LittleEndian.getInt(target, 0), LittleEndian.getInt(target, 4), end.x, end.y, endRotation);
              path.cubicTo(x1, y1, x2, y2, end.x, end.y);
            } else {
              short x1 = LittleEndian.getShort(control1, 0);
              short y1 = LittleEndian.getShort(control1, 2);
              short x2 = LittleEndian.getShort(control2, 0);
              short y2 = LittleEndian.getShort(control2, 2);
              end = PathShapes.rotatePoint(LittleEndian.getShort(target, 0), LittleEndian.getShort(target, 2), end.x, end.y, endRotation);
              path.cubicTo(x1, y1, x2, y2, end.x, end.y);
            }
            continue;
          }
        } else if (isLine && pi == pointLen - 1) {
          if (pi + 1 <= pointLen) {
            byte[] point = geoPoints.element(pi);
            pi++;
            if (point.length == 8) {
              end = PathShapes.rotatePoint(LittleEndian.getInt(point, 0), LittleEndian.getInt(point, 4), end.x, end.y, endRotation);
              path.lineTo(end.x, end.y);
            } else {
              end = PathShapes.rotatePoint(LittleEndian.getShort(point, 0), LittleEndian.getShort(point, 2), end.x, end.y, endRotation);
              path.lineTo(end.x, end.y);
            }
            continue;
          }
        }
      }

      // A move-to with no vertex left is skipped silently, and pi does not advance.
      if (Arrays.equals(chunk, SEG_MOVE_TO)) {
        if (pi < pointLen) {
          byte[] point = geoPoints.element(pi);
          pi++;
          if (point.length == 8) {
            path.moveTo(LittleEndian.getInt(point, 0), LittleEndian.getInt(point, 4));
          } else {
            path.moveTo(LittleEndian.getShort(point, 0), LittleEndian.getShort(point, 2));
          }
        }
      } else if (isCurve) {
        // A curve needs three unused vertices. If fewer remain, nothing is drawn and pi stays put,
        // so the following verbs see the same vertices.
        if (pi + 3 <= pointLen) {
          byte[] control1 = geoPoints.element(pi);
          byte[] control2 = geoPoints.element(pi + 1);
          byte[] target = geoPoints.element(pi + 2);
          pi += 3;
          if (control1.length == 8 && control2.length == 8 && target.length == 8) {
            path.cubicTo(LittleEndian.getInt(control1, 0), LittleEndian.getInt(control1, 4), LittleEndian.getInt(control2, 0),
                LittleEndian.getInt(control2, 4), LittleEndian.getInt(target, 0), LittleEndian.getInt(target, 4));
          } else {
            path.cubicTo(LittleEndian.getShort(control1, 0), LittleEndian.getShort(control1, 2), LittleEndian.getShort(control2, 0),
                LittleEndian.getShort(control2, 2), LittleEndian.getShort(target, 0), LittleEndian.getShort(target, 2));
          }
        }
      } else if (isLine) {
        if (pi + 1 <= pointLen) {
          byte[] point = geoPoints.element(pi);
          pi++;
          if (point.length == 8) {
            path.lineTo(LittleEndian.getInt(point, 0), LittleEndian.getInt(point, 4));
          } else {
            path.lineTo(LittleEndian.getShort(point, 0), LittleEndian.getShort(point, 2));
          }
        }
      } else if (Arrays.equals(chunk, SEG_CLOSE)) {
        path.close();
      } else {
        // The comparison result is discarded, so NOOP and every unrecognized verb code add nothing
        // to the path.
        Arrays.equals(chunk, NOOP);
      }
    }

    // When a geometry size is below 1, including when it is missing, the path's own bounds set the
    // scale instead. The bounds are measured before the matrix is applied, so a raw path 50 by 25
    // in a 200 by 100 region is scaled by 4 on each axis.
    if (Math.abs(geoWidth) < 1.0F || Math.abs(geoHeight) < 1.0F) {
      RectF bounds = new RectF();
      path.computeBounds(bounds, false);
      matrix.postScale(region.width / bounds.width(), region.height / bounds.height());
    }

    path.transform(matrix);
    pathList.add(path);
    // The returned array always holds exactly one path on this branch.
    return pathList.toArray(new Path[pathList.size()]);
  }

  /**
   * Lower-case alphabetic list labels that repeat one letter, valid for 1 to 780 (30 passes over
   * 26 letters). Any other input returns "a".
   */
  public static String toColumnLetters(int index) {
    if (index > 0 && index <= 780) {
      if (index <= 26) {
        return String.valueOf(LOWER_CASE_UNITS[index - 1]);
      }

      StringBuilder builder = new StringBuilder();
      // One more copy of the letter per pass through the alphabet: 27 -> "aa", 53 -> "aaa".
      int quotient = (index - 1) / 26 + 1;
      // The letter depends only on (index - 1) mod 26. So 28 gives chunk 1 and quotient 2, which
      // is "bb", and 780 gives "z" repeated 30 times.
      int chunk = (index - 1) % 26;

      for (int i = 0; i < quotient; ++i) {
        builder.append(LOWER_CASE_UNITS[chunk]);
      }

      return builder.toString();
    }

    return String.valueOf(LOWER_CASE_UNITS[0]);
  }

  /**
   * Line color from properties 448 (color) and 511 (flags). If flag bit 8 is set, the color is
   * resolved with forLine true, or plain black when none is stored. Otherwise, mode 2 gives null,
   * and a missing color in any mode except 0 also gives null.
   */
  public static mk.Color getLineColor(SubscriptionViewModel shape, Object colorSource, int mode) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    IntProperty colorProp = (IntProperty) findPropertyById(record, 448);
    IntProperty flagsProp = (IntProperty) findPropertyById(record, 511);
    int value = 0;
    mk.Color color;
    int flags;
    if (flagsProp == null) {
      flags = 0;
    } else {
      flags = flagsProp.value;
    }
    if ((flags & 8) != 0) {
      if (colorProp != null) {
        Object companion = mk.Color.Companion;
        int argb = resolveColor(colorSource, colorProp.value, mode, true);
        color = new mk.Color(argb);
      } else {
        color = new mk.Color(0, 0, 0);
      }
    } else if (mode != 2) {
      if (colorProp == null && mode != 0) {
        return null;
      }

      if (colorProp != null) {
        value = colorProp.value;
      }

      // Values from 0x08000000 up are indices, which resolveColor handles. Smaller values are
      // decoded below as BGR with red in the low byte, so 0x00FF8000 gives red 0x00, green 0x80
      // and blue 0xFF.
      if (value >= 134217728) {
        return new mk.Color(resolveColor(colorSource, value, mode, true));
      }

      Object companion = mk.Color.Companion;
      color = new mk.Color(value >> 0 & 255, value >> 8 & 255, value >> 16 & 255);
    } else {
      color = null;
    }

    return color;
  }

  /**
   * Property 459 divided by 9525, which is 914400 / 96, the same EMU-to-pixel factor
   * createLineStyle uses. Integer division truncates: 19050 gives 2 and 9524 gives 0. A missing
   * property gives 1.
   */
  public static int getLineWidthPx(SubscriptionViewModel shape) {
    IntProperty lineWidth = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 459);
    return lineWidth == null ? 1 : lineWidth.value / 9525;
  }

  /**
   * Turns a list number into its label for the given format code. Format 1 is upper-case roman, 2
   * lower-case roman, 3 and 4 repeated letters, 5 English ordinals, 6 English words, 22 a
   * zero-padded pair of digits, 30 and 31 the cyclic character tables, and 38 and 39 the two
   * Chinese numeral sets. Any other code prints the plain decimal value.
   */
  public static String formatNumbering(int number, int format) {
    String zero = "0";
    switch (format) {
      case 1:
        return romanNumeral(number).toUpperCase();
      case 2:
        return romanNumeral(number);
      case 3:
        return toColumnLetters(number).toUpperCase();
      case 4:
        return toColumnLetters(number);
      case 5: {
        int lastDigit = number % 10;
        int lastTwoDigits = number % 100;
        // 11, 12 and 13 take "th" even though they end in 1, 2 or 3, so 112 gives "112th" while 22
        // gives "22nd".
        String suffix = lastTwoDigits >= 11 && lastTwoDigits <= 13 ? "th"
            : lastDigit == 1 ? "st" : lastDigit == 2 ? "nd" : lastDigit == 3 ? "rd" : "th";
        return String.valueOf(number) + suffix;
      }
      case 6: {
        // The digits are reversed and padded with zeros to a multiple of three, so that each
        // three-character slice is one thousands group. For 1005, "5001" is padded to "500100",
        // which slices into "005" and "001" once each slice is reversed back.
        String reversed = reverseString(String.valueOf(number));
        String[] groups = new String[5];
        int rest = reversed.length() % 3;
        if (rest != 1) {
          if (rest == 2) {
            reversed = reversed.concat("0");
          }
        } else {
          reversed = reversed.concat("00");
        }

        String words = "";
        for (int group = 0; group <= reversed.length() / 3 - 1; group++) {
          int begin = group * 3;
          groups[group] = reverseString(reversed.substring(begin, begin + 3));
          // For 1005, group 0 gives "five" and group 1 puts "one thousand " in front, which yields
          // "One thousand five" after capitalization. Scales go up to billion, which covers every
          // positive int.
          if (!groups[group].equals("000")) {
            if (group != 0) {
              StringBuilder builder = new StringBuilder().append(threeDigitsToWords(groups[group])).append(" ");
              String groupIndex = String.valueOf(group);
              String[] scales = new String[5];
              scales[0] = "";
              scales[1] = "thousand";
              scales[2] = "million";
              scales[3] = "billion";
              words = builder.append(scales[Integer.parseInt(groupIndex)]).append(" ").append(words).toString();
            } else {
              words = threeDigitsToWords(groups[group]);
            }
          } else {
            // An all-zero group adds threeDigitsToWords("000"), which is empty. For 0 the text
            // stays empty and the method returns "0".
            words = threeDigitsToWords(groups[group]) + words;
          }
        }

        return words.equals("") ? String.valueOf(0)
            : Character.toUpperCase(words.charAt(0)) + words.substring(1);
      }
      case 22:
        // Pads single digits only, so 7 gives "07" and 123 stays "123".
        return new StringBuilder().append(number >= 10 ? "" : zero).append(String.valueOf(number)).toString();
      case 30:
        return number <= 10 ? chinese_heavenlyStems[number - 1] : String.valueOf(number);
      case 31:
        return number <= 12 ? chinese_earthlyBranches[number - 1] : String.valueOf(number);
      case 38: {
        char[] digits = asDC;
        String result;
        if (number > 0 && number <= 99999) {
          if (number <= 9) {
            result = String.valueOf(digits[number]);
          } else {
            StringBuilder builder = new StringBuilder();
            String text = String.valueOf(number);
            int length = text.length();
            boolean canInsertZero = false;
            for (int pos = 0; pos < length; pos++) {
              // Each nonzero digit writes its character, then its place unit unless it is the ones
              // digit. A run of zeros writes a single zero character, and only when it is not the
              // last position. For 1005 that gives digit 1, the hundreds unit, one zero, and then
              // digit 5.
              int digit = text.charAt(pos) - 48;
              if (digit > 0) {
                builder.append(digits[digit]);
                int unit = length - pos - 2;
                if (unit >= 0) {
                  builder.append(asUC[unit]);
                }
                canInsertZero = true;
              } else if (canInsertZero && pos != length - 1) {
                builder.append(digits[0]);
                canInsertZero = false;
              }
            }

            // A number such as 1000 leaves a zero character after its unit, because the zero was
            // added at position 1. It is removed here.
            if (builder.charAt(builder.length() - 1) == digits[0]) {
              builder.deleteCharAt(builder.length() - 1);
            }

            result = builder.toString();
          }
        } else {
          result = String.valueOf(digits[0]);
        }

        return result;
      }
      case 39: {
        char[] digits = asDC_;
        String result;
        // Same algorithm as format 38, using the asDC_ digits and the asUC_ units.
        if (number > 0 && number <= 99999) {
          if (number <= 9) {
            result = String.valueOf(digits[number]);
          } else {
            StringBuilder builder = new StringBuilder();
            String text = String.valueOf(number);
            int length = text.length();
            boolean canInsertZero = false;
            for (int pos = 0; pos < length; pos++) {
              int digit = text.charAt(pos) - 48;
              if (digit > 0) {
                builder.append(digits[digit]);
                int unit = length - pos - 2;
                if (unit >= 0) {
                  builder.append(asUC_[unit]);
                }
                canInsertZero = true;
              } else if (canInsertZero && pos != length - 1) {
                builder.append(digits[0]);
                canInsertZero = false;
              }
            }

            if (builder.charAt(builder.length() - 1) == digits[0]) {
              builder.deleteCharAt(builder.length() - 1);
            }

            // 11 to 19 are written without the leading "one".
            if (number > 10 && number < 20 && builder.charAt(0) == digits[1]) {
              // For 15 the builder holds one, the tens unit and five, and the leading one is
              // dropped.
              builder.deleteCharAt(0);
            }

            result = builder.toString();
          }
        } else {
          result = String.valueOf(digits[0]);
        }

        return result;
      }
      default:
        return String.valueOf(number);
    }
  }

  /**
   * Classifies the shape from properties 397 to 400. All four at 65536 gives 3, and all four at
   * 32768 gives 4. Otherwise the x pair at 65536 gives 1 and the y pair at 65536 gives 2. The
   * all-65536 test must run first, because such a shape would also match the x-pair test. Anything
   * else gives 0.
   */
  public static int getGeometryKind(SubscriptionViewModel shape) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    IntProperty xStart = (IntProperty) findPropertyById(record, 397);
    IntProperty yStart = (IntProperty) findPropertyById(record, 398);
    IntProperty xEnd = (IntProperty) findPropertyById(record, 399);
    IntProperty yEnd = (IntProperty) findPropertyById(record, 400);
    if (xStart != null && xStart.value == 65536 && xEnd != null && xEnd.value == 65536 && yStart != null && yStart.value == 65536
        && yEnd != null && yEnd.value == 65536) {
      return 3;
    }

    if (xStart != null && xStart.value == 32768 && xEnd != null && xEnd.value == 32768 && yStart != null && yStart.value == 32768
        && yEnd != null && yEnd.value == 32768) {
      return 4;
    }

    if (xStart != null && xStart.value == 65536 && xEnd != null && xEnd.value == 65536) {
      return 1;
    }

    if (yStart != null && yStart.value == 65536 && yEnd != null && yEnd.value == 65536) {
      return 2;
    }

    return 0;
  }

  /**
   * Greedy lower-case roman numerals: at each step it subtracts the largest value that still fits.
   * 1994 gives m, cm, xc and iv, which makes "mcmxciv". There is no upper limit, so 4000 gives
   * "mmmm". Zero or negative input returns "i".
   */
  public static String romanNumeral(int n) {
    int num = n;
    if (num <= 0) {
      return BELT_HO_HM_HDR[ROMAN_VALUES.length - 1];
    }
    int i = 0;
    StringBuilder stringBuilder = new StringBuilder();
    while (num > 0 && i < ROMAN_VALUES.length) {
      while (num >= ROMAN_VALUES[i]) {
        stringBuilder.append(BELT_HO_HM_HDR[i]);
        num -= ROMAN_VALUES[i];
      }
      i++;
    }
    return stringBuilder.toString();
  }

  /**
   * Reads array property 407 only when hasPathData reports more than zero. An 8-byte entry becomes
   * opaque RGB from its bytes 0 to 2 when flag bit 16 of property 447 is set, and -1 (0xFFFFFFFF)
   * when it is clear. Entries of any other length stay 0.
   */
  public static int[] getPaletteColors(SubscriptionViewModel shape) {
    if (hasPathData(shape)) {
      AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
      ArrayProperty colors = (ArrayProperty) findPropertyById(record, 407);
      IntProperty flagsProp = (IntProperty) findPropertyById(record, 447);
      int flags = flagsProp == null ? 0 : flagsProp.value;
      if (colors != null) {
        int count = colors.count();
        int[] result = new int[count];

        for (int i = 0; i < count; ++i) {
          byte[] entry = colors.element(i);
          if (entry.length == 8) {
            if ((flags & 16) == 0) {
              result[i] = -1;
            } else {
              result[i] = android.graphics.Color.rgb(entry[0] & 255, entry[1] & 255, entry[2] & 255);
            }
          }
        }

        return result;
      }
    }

    return null;
  }

  /**
   * Reads the same array 407 as getPaletteColors, but takes bytes 4 to 7 of each 8-byte entry as
   * 16.16 fixed point, so 98304 gives 1.5. Entries of other lengths stay 0.0.
   */
  public static float[] getFixedPointFloats(SubscriptionViewModel shape) {
    if (hasPathData(shape)) {
      ArrayProperty values = (ArrayProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 407);
      if (values != null) {
        int count = values.count();
        float[] result = new float[count];

        for (int i = 0; i < count; ++i) {
          byte[] entry = values.element(i);
          if (entry.length == 8) {
            result[i] = LittleEndian.getInt(entry, 4) / 65536.0F;
          }
        }
        return result;
      }
    }

    return null;
  }

  /**
   * Property 467, or 1 when the record or the property is missing. buildArcShape passes it into
   * PathContext.
   */
  public static int getScaleFactor(SubscriptionViewModel shape) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    if (record != null) {
      IntProperty prop = (IntProperty) findPropertyById(record, 467);
      if (prop != null) {
        return prop.value;
      }
    }
    return 1;
  }

  /**
   * Builds a start-of-path arrow shape when property 464 is positive, the path has a vertex and it
   * has at least two verbs. The second verb chooses the form: a line runs from vertex 1 back to
   * vertex 0, and a curve is handed over in reverse. The result's path is then scaled with the
   * same geometry-to-region matrix as buildGeometryPaths. Like that method, it appends a property
   * to the record and needs the record to exist.
   */
  public static ShapeResult buildArcShape(SubscriptionViewModel shape, RectRegion region) {
    PropertyContainer record = (AuctionManager) findRecordByType(shape, -4085);
    record.addProperty(new IntProperty(4, (short) 324));
    ArrayProperty points = (ArrayProperty) findPropertyById(record, 16709);
    if (points == null) {
      points = (ArrayProperty) findPropertyById(record, 325);
    }

    ArrayProperty verbs = (ArrayProperty) findPropertyById(record, 16710);
    if (verbs == null) {
      verbs = (ArrayProperty) findPropertyById(record, 326);
    }

    ShapeResult result = null;
    if (points == null) {
      return null;
    }

    if (verbs == null) {
      return null;
    }

    IntProperty widthProp = (IntProperty) findPropertyById(record, 322);
    IntProperty heightProp = (IntProperty) findPropertyById(record, 323);
    float geoWidth;
    if (widthProp != null) {
      geoWidth = widthProp.value;
    } else {
      geoWidth = 0.0F;
    }

    float geoHeight;
    if (heightProp != null) {
      geoHeight = heightProp.value;
    } else {
      geoHeight = 0.0F;
    }

    Matrix matrix = new Matrix();
    if (geoWidth > 0.0F && geoHeight > 0.0F) {
      matrix.postScale(region.width / geoWidth, region.height / geoHeight);
    }

    IntProperty arrowProp = (IntProperty) findPropertyById(record, 464);
    if (arrowProp != null) {
      int arrowType = arrowProp.value;
      // Returns null when the arrow type is 0 or less, there are no vertices, or there is only one
      // verb.
      if (arrowType > 0 && points.count() > 0 && verbs.count() > 1) {
        PathContext context = new PathContext((byte) arrowType, getStartLineJoin(shape), getScaleFactor(shape));
        // Scales the pixel line width by 4/3 and rounds, so 2 px gives 3. The value passed to
        // PathShapes is converted back into geometry units: 3 * 21600 / 216 gives 300. A missing
        // geometry width gives 0.
        int lineWidth = Math.round(getLineWidthPx(shape) * 1.3333334F);
        int pointCount = points.count();
        verbs.count();
        byte[] first = points.element(0);
        int startYValue;
        float startX;
        if (first.length == 8) {
          startX = LittleEndian.getInt(first, 0);
          startYValue = LittleEndian.getInt(first, 4);
        } else {
          startX = LittleEndian.getShort(first, 0);
          startYValue = LittleEndian.getShort(first, 2);
        }

        float startY = startYValue;
        byte[] secondVerb = verbs.element(1);
        // When the second verb is neither a curve nor a line, for example a close, result stays
        // null.
        if (!Arrays.equals(secondVerb, SEG_ESC_AD00) && !Arrays.equals(secondVerb, SEG_ESC_AF00)
            && !Arrays.equals(secondVerb, SEG_ESC_B300) && !Arrays.equals(secondVerb, SEG_CURVE_TO)) {
          if ((Arrays.equals(secondVerb, SEG_ESC_AC00) || Arrays.equals(secondVerb, SEG_ESC_B000)
              || Arrays.equals(secondVerb, SEG_LINE_TO) || Arrays.equals(secondVerb, SEG_LINE_TO_3)) && 2 <= pointCount) {
            byte[] next = points.element(1);
            float nextX;
            int nextY;
            if (next.length == 8) {
              nextX = LittleEndian.getInt(next, 0);
              nextY = LittleEndian.getInt(next, 4);
            } else {
              nextX = LittleEndian.getShort(next, 0);
              nextY = LittleEndian.getShort(next, 2);
            }
            result = PathShapes.createArc(nextX, nextY, startX, startY, context, (int) (lineWidth * geoWidth / region.width));
          }
        } else if (4 <= pointCount) {
          byte[] control1 = points.element(1);
          byte[] control2 = points.element(2);
          byte[] target = points.element(3);
          float control1X;
          float control1Y;
          float control2X;
          float control2Y;
          float targetX;
          float targetY;
          if (control1.length == 8 && control2.length == 8 && target.length == 8) {
            control1X = LittleEndian.getInt(control1, 0);
            control1Y = LittleEndian.getInt(control1, 4);
            control2X = LittleEndian.getInt(control2, 0);
            control2Y = LittleEndian.getInt(control2, 4);
            targetX = LittleEndian.getInt(target, 0);
            targetY = LittleEndian.getInt(target, 4);
          } else {
            control1X = LittleEndian.getShort(control1, 0);
            control1Y = LittleEndian.getShort(control1, 2);
            control2X = LittleEndian.getShort(control2, 0);
            control2Y = LittleEndian.getShort(control2, 2);
            targetX = LittleEndian.getShort(target, 0);
            targetY = LittleEndian.getShort(target, 2);
          }
          // The curve is passed backwards so that the arrow sits at the start point.
          result = PathShapes.createCubic(targetX, targetY, control2X, control2Y, control1X, control1Y, startX, startY, context,
              (int) (lineWidth * geoWidth / region.width));
        }
      }
    }

    // The arrow path is built in geometry units, so it only lines up with the shape once the same
    // matrix is applied.
    if (result != null) {
      Path arrowPath = (Path) result.path;
      if (arrowPath != null) {
        arrowPath.transform(matrix);
      }
    }

    return result;
  }

  /**
   * Property 466, or 1 when it is missing. It is passed into PathContext as the first style
   * argument after the arrow type.
   */
  public static int getStartLineJoin(SubscriptionViewModel shape) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    if (record != null) {
      IntProperty prop = (IntProperty) findPropertyById(record, 466);
      if (prop != null) {
        return prop.value;
      }
    }
    return 1;
  }

  /**
   * Picks the fontRef of the per-shape ShapeStyle in slot, and falls back to the defaults' fontRef
   * when there is no override or its fontRef is null. Any exception, including a wrong type in
   * slot or missing defaults, gives -16777216, which is 0xFF000000, opaque black.
   */
  public static int getFontRefColor(ParagraphContext context, StyleContext styles, Holder slot) {
    try {
      ShapeStyle override = (ShapeStyle) slot.value;
      Element ref;
      if (override == null) {
        ref = ((ShapeStyle) styles.defaults.value).fontRef;
      } else {
        ref = override.fontRef;
        if (ref == null) {
          ref = ((ShapeStyle) styles.defaults.value).fontRef;
        }
      }
      return context.getRefColor(ref);
    } catch (Exception e) {
      return -16777216;
    }
  }

  /**
   * Same fallback order as getFontRefColor, but for lineRef. A failure also gives opaque black.
   */
  public static int getLineRefColor(ParagraphContext context, StyleContext styles, Holder slot) {
    try {
      ShapeStyle override = (ShapeStyle) slot.value;
      Element ref;
      if (override == null) {
        ref = ((ShapeStyle) styles.defaults.value).lineRef;
      } else {
        ref = override.lineRef;
        if (ref == null) {
          ref = ((ShapeStyle) styles.defaults.value).lineRef;
        }
      }
      return context.getRefColor(ref);
    } catch (Exception e) {
      return -16777216;
    }
  }

  /**
   * Same fallback order as getFontRefColor, applied to effectRef.
   */
  public static int getEffectRefColor(ParagraphContext context, StyleContext styles, Holder slot) {
    try {
      ShapeStyle override = (ShapeStyle) slot.value;
      Element ref;
      if (override == null) {
        ref = ((ShapeStyle) styles.defaults.value).effectRef;
      } else {
        ref = override.effectRef;
        if (ref == null) {
          ref = ((ShapeStyle) styles.defaults.value).effectRef;
        }
      }
      return context.getRefColor(ref);
    } catch (Exception e) {
      return -16777216;
    }
  }

  /**
   * Same fallback order as getFontRefColor, applied to fillRef. The colour itself comes from
   * context.getRefColor.
   */
  public static int getFillRefColor(ParagraphContext context, StyleContext styles, Holder slot) {
    try {
      ShapeStyle override = (ShapeStyle) slot.value;
      Element ref;
      if (override == null) {
        ref = ((ShapeStyle) styles.defaults.value).fillRef;
      } else {
        ref = override.fillRef;
        if (ref == null) {
          ref = ((ShapeStyle) styles.defaults.value).fillRef;
        }
      }
      return context.getRefColor(ref);
    } catch (Exception e) {
      return -16777216;
    }
  }

  /**
   * Property 132 converted at 9525 per pixel. The default of 4.8 equals a stored 45720.
   */
  public static float getTextBottomInset(SubscriptionViewModel shape) {
    IntProperty prop = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 132);
    if (prop != null) {
      return prop.value / 9525.0F;
    }
    return 4.8F;
  }

  /**
   * Property 129 converted at 9525 per pixel. The default of 9.6 equals a stored 91440.
   */
  public static float getTextLeftInset(SubscriptionViewModel shape) {
    IntProperty prop = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 129);
    if (prop != null) {
      return prop.value / 9525.0F;
    }
    return 9.6F;
  }

  /**
   * Property 131, with the same conversion and the same 9.6 default as the left inset.
   */
  public static float getTextRightInset(SubscriptionViewModel shape) {
    IntProperty prop = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 131);
    if (prop != null) {
      return prop.value / 9525.0F;
    }
    return 9.6F;
  }

  /**
   * Property 130, with the same conversion and the same 4.8 default as the bottom inset.
   */
  public static float getTextTopInset(SubscriptionViewModel shape) {
    IntProperty prop = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 130);
    if (prop != null) {
      return prop.value / 9525.0F;
    }
    return 4.8F;
  }

  /**
   * Decodes the raw bytes of property 192 as UTF-16LE. Any terminating zero bytes become NUL
   * characters in the result.
   */
  public static String getTextContent(SubscriptionViewModel shape) {
    BytesProperty prop = (BytesProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 192);
    if (prop != null) {
      return new String(prop.data, java.nio.charset.StandardCharsets.UTF_16LE);
    }
    return null;
  }

  /**
   * True when property 511 is missing or its low byte is nonzero. A value of 0x100 gives false.
   */
  public static boolean isLineFlagSet(SubscriptionViewModel shape) {
    IntProperty prop = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 511);
    return prop == null || (prop.value & 0xff) != 0;
  }

  /**
   * Property 406 must be present and positive. getPaletteColors and getFixedPointFloats check this
   * before reading array 407.
   */
  public static boolean hasPathData(SubscriptionViewModel shape) {
    IntProperty prop = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 406);
    return prop != null && prop.value > 0;
  }

  // True when called again between 1 and 299 ms after the last accepted call.
  public static final boolean isClickTooFast() {
    // A rejected call does not move lastCallTime. With taps at 0, 200 and 400 ms, the second tap
    // is rejected and the third is accepted, because it is measured from 0. An elapsed time of 0
    // or a negative one resets the window.
    long now = System.currentTimeMillis();
    long elapsed = now - lastCallTime;
    if (1L <= elapsed && elapsed < 300L) {
      return true;
    }
    lastCallTime = now;
    return false;
  }

  /**
   * Wrapping is on unless property 133 is exactly 2. A missing property counts as wrapped.
   */
  public static boolean isTextWrapped(SubscriptionViewModel shape) {
    IntProperty prop = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 133);
    return prop == null || prop.value != 2;
  }

  // Returns the stored value and stores the next one, wrapping to 0 after Integer.MAX_VALUE.
  public static final int getAndIncrementId(WorkDatabase database, String key) {
    // The read and the insert are separate DAO calls, so the ids stay distinct only while calls
    // for the same key do not overlap. A missing key starts at 0 and stores 1.
    Long stored = database.preferenceDao().getLongValue(key);
    int fallback = 0;
    int current;
    if (stored != null) {
      current = (int) stored.longValue();
    } else {
      current = 0;
    }
    int next = current != Integer.MAX_VALUE ? current + 1 : fallback;
    database.preferenceDao().insertPreference(new Preference(key, (long) next));
    return current;
  }

  /**
   * Converts spcPct values, given in thousandths of a percent, into twentieths of a point, using
   * the font size in TextDefaults.DEFAULT and a factor of 1.2. With val 50000 and a font size of
   * 18, that is 0.5 * 18 * 1.2 * 20 = 216. It writes key 4100 for spacing before and 4101 for
   * spacing after, the same keys the point-based branches use. A null paragraphProps does nothing.
   */
  public static void applyParagraphSpacingPercent(Element paragraphProps, TextProps props) {
    int fontSize = TextDefaults.DEFAULT.value;
    if (paragraphProps != null) {
      Element spcBef = paragraphProps.addElementByName("spcBef");
      if (spcBef != null) {
        Element spcPct = spcBef.addElementByName("spcPct");
        if (spcPct != null && spcPct.attributeByName("val") != null) {
          String value = spcPct.getAttributeValue("val");
          if (value != null && value.length() > 0) {
            props.put((int) (Integer.parseInt(value) / 100000.0F * fontSize * 1.2F * 20.0F), (short) 4100);
          }
        }
      }

      Element spcAft = paragraphProps.addElementByName("spcAft");
      if (spcAft != null) {
        Element spcPct = spcAft.addElementByName("spcPct");
        if (spcPct != null && spcPct.attributeByName("val") != null) {
          String value = spcPct.getAttributeValue("val");
          if (value != null && value.length() > 0) {
            props.put((int) (Integer.parseInt(value) / 100000.0F * fontSize * 1.2F * 20.0F), (short) 4101);
          }
        }
      }
    }
  }

  /**
   * A null dataset or differing series counts throw IllegalArgumentException. A null renderer
   * throws NullPointerException when the dataset is non-null.
   */
  public static void checkDatasetRenderer(SeriesData dataset, SeriesRenderer renderer) {
    if (dataset == null || dataset.seriesCount() != renderer.seriesCount()) {
      throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
    }
  }

  /**
   * Formats a value with one spreadsheet-style pattern. A value within 1e-6 of zero with a single
   * section is built directly from the pattern text. Otherwise the '*' is removed, DecimalFormat
   * formats the value, and a '*' is put back at its original index. On that second path the
   * pattern must contain '*' at an index no greater than the formatted length, or substring
   * throws.
   */
  public static String formatPattern(String pattern, double value) {
    String[] sections = pattern.split(";");
    int starIndex = pattern.indexOf("*");
    String gt;
    if (Math.abs(value) < 0.000001D && sections.length == 1) {
      String prefix = pattern.substring(0, starIndex + 1);
      int dashIndex = pattern.indexOf('-');
      String cleaned = pattern.replace("#", "").replace("?", " ");
      gt = new StringBuilder(prefix).append(cleaned.substring(dashIndex - 1, cleaned.length())).toString();
    } else {
      // DecimalFormat rounds half-even by default, so with pattern "0" the value 2.5 would print
      // "2". The nudge below makes it 2.500000001, which prints "3".
      String decimalPattern = pattern.replace("*", "");
      Format format = new DecimalFormat(decimalPattern);
      format.format(Double.valueOf(value));
      // Nudge away from zero so that halves round outwards.
      if (value > 0.0D) {
        value += 1.0E-9D;
      } else if (value < 0.0D) {
        value -= 1.0E-9D;
      }

      String formatted = format.format(Double.valueOf(value));
      gt = formatted.substring(0, starIndex) + "*" + formatted.substring(starIndex, formatted.length());
    }

    return gt;
  }

  /**
   * Two uppercase hex digits per field, so profile 100, constraints 0 and level 31 give
   * "avc1.64001F". Values above 255 print more digits.
   */
  public static String formatAvcCodec(int profile, int constraints, int level) {
    return String.format("avc1.%02X%02X%02X", Integer.valueOf(profile), Integer.valueOf(constraints), Integer.valueOf(level));
  }

  /**
   * Each call builds a new context from the IO dispatcher plus a new supervisor job, so scopes
   * never share one.
   */
  public static ReadOnlyProperty createScope(String name, ReplaceFileCorruptionHandler config) {
    // The produce-migrations lambda returns an empty list, so the store runs no migrations. The
    // DataStore library allows one active instance per file, so callers should keep one returned
    // delegate per name.
    CoroutineDispatcher dispatcher = Dispatchers.getIO();
    CompletableJob job = SupervisorKt.SupervisorJob(null);
    return PreferenceDataStoreDelegateKt.preferencesDataStore(name, config, context -> Collections.emptyList(), CoroutineScopeKt.CoroutineScope(dispatcher.plus(job)));
  }

  /**
   * Profile space selects the letter prefix, the compatibility flags print as unpadded uppercase
   * hex, and the tier prints as 'H' or 'L'. With space 0, tier false, profile 1, flags 6, level 93
   * and constraints {0xB0,0,0,0,0,0}, the result is "hvc1.1.6.L93.B0".
   */
  public static String formatHevcCodec(int profileSpace, boolean tierFlag, int profileIdc, int compatibilityFlags, int[] constraintBytes, int levelIdc) {
    StringBuilder sb = new StringBuilder(Util.formatInvariant("hvc1.%s%d.%X.%c%d", (Object[]) new Object[]{
        levelTag[profileSpace],
        profileIdc,
        compatibilityFlags,
        tierFlag ? 'H' : 'L',
        levelIdc
    }));

    int length = constraintBytes.length;
    // Only trailing zero constraint bytes are trimmed. Zeros in the middle stay, so {0x90, 0,
    // 0x10} gives ".90.00.10".
    while (length > 0 && constraintBytes[length - 1] == 0) {
      --length;
    }

    for (int i = 0; i < length; i++) {
      sb.append(String.format(".%02X", constraintBytes[i]));
    }

    return sb.toString();
  }

  /**
   * Builds a LineSpec from a line element. Width "w" is read in EMU and converted to 96-DPI
   * pixels, rounded: 12700 gives 1 and 19050 gives 2. A prstDash child makes the line dashed
   * unless its value is "solid". With no element, or with a noFill child, the fill is a new Fill
   * whose type is set to defaultWidth, and the line is 1 px and solid. Any exception, such as a
   * non-numeric width, returns null.
   */
  public static LineSpec createLineStyle(RenderContext ctx, ThemeContext theme, ColorMap colors, ParagraphContext para, Element el, int defaultWidth) {
    int width = 1;
    boolean dashed = false;
    try {
      Fill fill;
      if (el != null && el.addElementByName("noFill") == null) {
        int lineWidth = el.getAttributeValue("w") != null
            ? Math.round(Integer.parseInt(el.getAttributeValue("w")) * 96.0F / 914400.0F) : 1;
        Element dash = el.addElementByName("prstDash");
        boolean isDashed = true;
        if (dash == null || "solid".equalsIgnoreCase(dash.getAttributeValue("val"))) {
          isDashed = false;
        }

        fill = ParagraphContext.lineFill(el, colors, theme, para, ctx);
        dashed = isDashed;
        width = lineWidth;
      } else {
        fill = new Fill();
        fill.type = defaultWidth;
      }

      LineSpec spec = new LineSpec();
      spec.fill = fill;
      spec.width = width;
      spec.dashed = dashed;
      return spec;
    } catch (Exception e) {
      return null;
    }
  }

  public static int parseParagraphs(
      RenderContext ctx,
      ParagraphContext para,
      LevelMaps levelMaps,
      LevelStyle defaultLevel,
      ParagraphSink sink,
      Element shapeXfrm,
      Element txBody,
      String placeholderType,
      int shapeId
  ) {
    Boolean usedDefaultLevel = Boolean.FALSE;

    // fontScale is in thousandths of a percent and is cut to a whole percent: 62500 gives 62.
    // lnSpcReduction stays raw, for example 20000, and applyParagraphLevelProperties subtracts it
    // from line-spacing percentages.
    int normScale = 100;
    int lineSpcReduction = 0;
    Element bodyPr = txBody.addElementByName("bodyPr");
    if (bodyPr != null) {
      Element normAutofit = bodyPr.addElementByName("normAutofit");
      if (normAutofit != null) {
        if (normAutofit.attributeByName("fontScale") != null) {
          String fontScale = normAutofit.getAttributeValue("fontScale");
          if (fontScale != null && fontScale.length() > 0) {
            normScale = Integer.parseInt(fontScale) / 1000;
          }
        }

        if (normAutofit.attributeByName("lnSpcReduction") != null) {
          String lineSpcRed = normAutofit.getAttributeValue("lnSpcReduction");
          if (lineSpcRed != null && lineSpcRed.length() > 0) {
            lineSpcReduction = Integer.parseInt(lineSpcRed);
          }
        }

      }
    }

    // Only affects the last bullet-color fallback in applyParagraphLevelProperties, which skips
    // the styleColor lookup for subtitles.
    boolean isSubTitle = "subTitle".equals(placeholderType);
    Element lstStyle = txBody.addElementByName("lstStyle");
    int paraIndex = 0;

    Iterator paragraphs = txBody.getElementsByName("p").iterator();
    TextDefaults textDefaults = TextDefaults.DEFAULT;

    // paraIndex is threaded through the loop: applyParagraph takes the current value and returns
    // the next one. Each ParagraphRun records its starting index and the value after it.
    while (paragraphs.hasNext()) {
      Element paragraphNode = (Element) paragraphs.next();
      // Reset for each paragraph, so a default-level fallback in one paragraph does not affect the
      // font lookup of the next.
      usedDefaultLevel = Boolean.FALSE;
      Element pPr = paragraphNode.addElementByName("pPr");
      // The lvl attribute is zero-based and stored one-based. A missing attribute means level 1,
      // the same as lvl="0".
      int lvl = 1;
      if (pPr != null && pPr.attributeByName("lvl") != null) {
        String lvlStr = pPr.getAttributeValue("lvl");
        if (lvlStr != null && lvlStr.length() > 0) {
          lvl = Integer.parseInt(lvlStr) + 1;
        }
      }

      int styleIndex = -1;
      int styleColor = -1;
      // styleIndex comes from levelMaps. The title, centered title, date, footer and slide-number
      // placeholders look up by type, and other shapes look up by a positive shapeId.
      if (levelMaps != null) {
        boolean isMasterType = "title".equals(placeholderType) || "ctrTitle".equals(placeholderType) || "dt".equals(placeholderType)
            || "ftr".equals(placeholderType) || "sldNum".equals(placeholderType);
        if (isMasterType) {
          LevelStyle levelStyle = (LevelStyle) levelMaps.byName.get(placeholderType);
          if (levelStyle != null) {
            styleIndex = levelStyle.levelFor(lvl);
          }
        } else if (shapeId > 0) {
          LevelStyle levelStyle = (LevelStyle) levelMaps.byIndex.get(shapeId);
          if (levelStyle != null) {
            styleIndex = levelStyle.levelFor(lvl);
          }
        }
      }

      if (para != null) {
        String masterType;
        // A centered title uses the title styles for styleColor.
        if ("ctrTitle".equals(placeholderType)) {
          masterType = "title";
        } else {
          masterType = placeholderType;
        }

        int level;
        if ("title".equals(masterType) || "ctrTitle".equals(masterType) || "dt".equals(masterType) || "ftr".equals(masterType)
            || "sldNum".equals(masterType)) {
          LevelStyle levelStyle = (LevelStyle) para.stylesByType.get(masterType);
          if (levelStyle != null && (level = levelStyle.levelFor(lvl)) >= 0) {
            styleColor = level;
          } else if ("title".equals(masterType)) {
            LevelStyle titleStyle = para.titleStyle;
            if (titleStyle != null) {
              styleColor = titleStyle.levelFor(lvl);
            }
          } else {
            LevelStyle otherStyle = para.otherStyle;
            if (otherStyle != null) {
              styleColor = otherStyle.levelFor(lvl);
            }
          }
        } else if (shapeId > 0) {
          // When shapeId has no entry, the first key in HashMap iteration order is used. That
          // order is unspecified, so which style wins depends on the map's contents. Only if that
          // also fails is bodyStyle used.
          HashMap stylesByIndex = para.stylesByIndex;
          LevelStyle shapeLevels = (LevelStyle) stylesByIndex.get(shapeId);
          if (shapeLevels == null) {
            Iterator keys = stylesByIndex.keySet().iterator();
            if (keys.hasNext()) {
              shapeLevels = (LevelStyle) stylesByIndex.get(keys.next());
            }
          }

          if (shapeLevels != null && (level = shapeLevels.levelFor(lvl)) >= 0) {
            styleColor = level;
          } else {
            LevelStyle bodyStyle = para.bodyStyle;
            if (bodyStyle != null) {
              styleColor = bodyStyle.levelFor(lvl);
            }
          }
        }
      }

      // defaultLevel is used only when no other source produced a non-negative level. Setting
      // usedDefaultLevel enables the font-name fallback further down.
      if (styleColor < 0 && defaultLevel != null) {
        usedDefaultLevel = Boolean.TRUE;
        styleColor = defaultLevel.levelFor(lvl);
      }

      ParagraphRun p = new ParagraphRun();
      p.index = paraIndex;
      String levelFontFamilyName = null;
      TextProps shapePropsArr;
      if (lstStyle != null) {
        Element lvlElement;
        // For levels 1 and up the switch value is lvl + 1, so level 1 reads lvl1pPr and level 9
        // reads lvl9pPr. Level 10 and above get no list-style element.
        switch (lvl <= 0 && lstStyle.addElementByName("defPPr") != null ? lvl : lvl + 1) {
          case 1:
            lvlElement = lstStyle.addElementByName("defPPr");
            break;
          case 2:
            lvlElement = lstStyle.addElementByName("lvl1pPr");
            break;
          case 3:
            lvlElement = lstStyle.addElementByName("lvl2pPr");
            break;
          case 4:
            lvlElement = lstStyle.addElementByName("lvl3pPr");
            break;
          case 5:
            lvlElement = lstStyle.addElementByName("lvl4pPr");
            break;
          case 6:
            lvlElement = lstStyle.addElementByName("lvl5pPr");
            break;
          case 7:
            lvlElement = lstStyle.addElementByName("lvl6pPr");
            break;
          case 8:
            lvlElement = lstStyle.addElementByName("lvl7pPr");
            break;
          case 9:
            lvlElement = lstStyle.addElementByName("lvl8pPr");
            break;
          case 10:
            lvlElement = lstStyle.addElementByName("lvl9pPr");
            break;
          default:
            lvlElement = null;
            break;
        }

        // Builds shape-level props from the list-style level: first the paragraph properties with
        // bullets allowed, then the default run properties at 100 percent, then the percent
        // spacing. The percent spacing runs last, so it wins on keys 4100 and 4101.
        if (lvlElement != null) {
          shapePropsArr = new TextProps();
          applyParagraphLevelProperties(ctx, lvlElement, shapePropsArr, null, -1, -1, 0, true, isSubTitle);
          textDefaults.applyRunProperties(para, lvlElement.addElementByName("defRPr"), shapePropsArr, null, 100, -1, false);
          applyParagraphSpacingPercent(lvlElement, shapePropsArr);
        } else {
          shapePropsArr = null;
        }
      } else {
        shapePropsArr = null;
      }

      // With no list-style props, three sources are tried in order: the style table entry for
      // styleIndex, then the font index of fontRef under the shape element, then the default
      // level's font name for this level. Each stores a font index under key 3.
      if (shapePropsArr == null && styleIndex > 0) {
        StyleEntry levelStyleEntry = StyleTable.DEFAULT.lookup(styleIndex);
        if (levelStyleEntry != null) {
          shapePropsArr = levelStyleEntry.props;
        }
      } else if (shapePropsArr == null && shapeXfrm != null) {
        Element levelBaseStyle = shapeXfrm.addElementByName("fontRef");
        if (levelBaseStyle.getAttributes().size() > 0) {
          int fontIndex = para.getFontIndex(levelBaseStyle, false);
          shapePropsArr = new TextProps();
          shapePropsArr.put(fontIndex, (short) 3);
        }
      } else if (usedDefaultLevel && shapePropsArr == null && defaultLevel != null) {
        Hashtable fontNames = defaultLevel.fontNames;
        if (fontNames != null) {
          levelFontFamilyName = (String) fontNames.get(lvl);
        }

        if (levelFontFamilyName != null) {
          shapePropsArr = new TextProps();
          shapePropsArr.put((Integer) para.fontIndices.get(levelFontFamilyName), (short) 3);
        }
      }

      // applyParagraph runs before the level properties are applied to p.props, so the paragraph's
      // own pPr values written next override whatever it set on the same keys.
      paraIndex = textDefaults.applyParagraph(para, p, paragraphNode, shapePropsArr, paraIndex, normScale, styleColor);
      // Paragraphs with neither "r" nor "fld" children are applied with bullets off, so an empty
      // line never gets a bullet color.
      if (paragraphNode.getElementsByName("r").size() == 0 && paragraphNode.getElementsByName("fld").size() == 0) {
        applyParagraphLevelProperties(ctx, pPr, p.props, shapePropsArr, styleIndex, styleColor, lineSpcReduction, false, isSubTitle);
      } else {
        applyParagraphLevelProperties(ctx, pPr, p.props, shapePropsArr, styleIndex, styleColor, lineSpcReduction, true, isSubTitle);
      }

      // Percent spacing from the paragraph's own pPr runs last, so it overrides the point values
      // written just above.
      applyParagraphSpacingPercent(pPr, p.props);
      p.count = paraIndex;
      sink.add(p);
    }

    FetchedAppSettings.getInstance().flush();
    // Clamps the shared TextDefaults.DEFAULT value so later paragraphs never see a negative value.
    if (textDefaults.value < 0) {
      textDefaults.value = 0;
    }

    return paraIndex;
  }

  /**
   * Splits the pattern on ';'. One section formats as is, and two sections are passed on together.
   * With three or four sections, a nonzero value uses the first two and a value within 1e-6 of
   * zero uses the third, formatted as 0. Five or more sections give "". So "0.00;-0.00;-" formats
   * 0 from the single section "-", which takes formatPattern's zero branch.
   */
  public static String formatNumber(double value, String pattern) {
    String[] sections = pattern.split(";");
    int count = sections.length;
    String result;
    if (count != 1) {
      if (count != 2) {
        if (count != 3 && count != 4) {
          result = "";
        } else if (Math.abs(value) > 1.0E-6D) {
          result = formatPattern(sections[0] + ";" + sections[1], value);
        } else {
          result = formatPattern(sections[2], 0.0D);
        }
      } else {
        result = formatPattern(sections[0] + ";" + sections[1], value);
      }
    } else {
      result = formatPattern(sections[0], value);
    }

    return result;
  }

  /**
   * Reverses by UTF-16 code unit, so a surrogate pair comes out with its halves swapped. An empty
   * string returns "".
   */
  public static String reverseString(String a) {
    int length = a.length();
    String[] chars = new String[a.length()];
    int next;
    for (int i = 0; i < length; i = next) {
      next = i + 1;
      chars[i] = a.substring(i, next);
    }
    length--;
    String reversed = "";
    for (; length >= 0; length--) {
      reversed = new StringBuilder(reversed).append(chars[length]).toString();
    }
    return reversed;
  }

  /**
   * Reads properties 327 to 336 and divides each by 21600. The array is as long as the highest
   * present slot plus one, and gaps stay null: values 10800 at 327 and 5400 at 329 give [0.5,
   * null, 0.25]. Returns null when the record or every property is missing.
   */
  public static Float[] getTabStops(SubscriptionViewModel shape) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    if (record != null) {
      HashMap<Integer, Integer> values = new HashMap<>();
      int maxIndex = 0;
      for (int i = 0; i < 10; i++) {
        IntProperty prop = (IntProperty) findPropertyById(record, i + 327);
        if (prop != null) {
          values.put(i, prop.value);
          if (i > maxIndex) {
            maxIndex = i;
          }
        }
      }

      if (values.size() > 0) {
        Float[] result = new Float[maxIndex + 1];
        for (int i = 0; i <= maxIndex; i++) {
          Integer value = values.get(i);
          if (value != null) {
            result[i] = value.intValue() / 21600.0F;
          }
        }
        return result;
      }
    }

    return null;
  }

  /**
   * find returns Integer.MIN_VALUE for an absent key. Key 4101 is only copied when present, so an
   * existing value in to survives when from lacks it.
   */
  public static void copySpaceAfterLine(TextProps from, TextProps to) {
    if (from != null) {
      int value = from.find(true, (short) 4101);
      int fallback = 0;
      if (value != Integer.MIN_VALUE) {
        int current = from.find(true, (short) 4101);
        to.put(current != Integer.MIN_VALUE ? current : fallback, (short) 4101);
      }
    }
  }

  /**
   * Characters 0 to 8 stand for list-level numbers. Each one takes the level's base plus its left
   * or right bearing, depending on layout.mode, and formats the sum with the level's numbering
   * type. With base 1, left bearing 3, character 2 and limit 5, the value 4 is reduced to 3, which
   * gives "III" for type 1. A null character array returns "".
   */
  public static String convertText(FontTable fonts, GlyphInfo info, LayoutContext layout, int limit) {
    if (info.chars == null) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    for (char c : info.chars) {
      // Characters 0..8 are placeholders for the numbering of list levels.
      if (c >= '\0' && c < '\t') {
        GlyphInfo level = fonts.glyph(c);
        int base = level.base;
        int value = (layout.mode == 1 ? level.rightBearing : level.leftBearing) + base;
        if (c < limit && value > base) {
          value--;
        }
        builder.append(formatNumbering(value, level.numberingType));
      } else {
        builder.append(c);
      }
    }

    if (info.trailingSpace == 1) {
      builder.append(" ");
    }

    return builder.toString();
  }

  /**
   * indent is indentLevel * 34, and it is stored in levelProps as that value * 15, so level 2
   * gives 1020. Alignment codes 0 and 1 put it on key 4097 and set key 4102 to 0. Code 3 puts it
   * on key 4099 and sets 4102 to 2. Codes 2, 4, 5 and 6 set 4102 to 1. levelProps is written
   * before the copies below, so the new values then flow into props.
   */
  public static void applyParagraphProperties(ParagraphProperties para, TextProps props, TextProps levelProps) {
    if (para != null && levelProps != null) {
      int indent = para.getIndentLevel() * 34;
      short alignment = para.getAlignmentCode();
      int fallback = 0;
      switch (alignment) {
        case 0:
        case 1:
          levelProps.put(Math.round(indent * 15.0F), (short) 4097);
          levelProps.put(0, (short) 4099);
          props.put(0, (short) 4102);
          break;
        case 2:
        case 4:
        case 5:
        case 6:
          props.put(1, (short) 4102);
          break;
        case 3:
          levelProps.put(0, (short) 4097);
          levelProps.put(Math.round(indent * 15.0F), (short) 4099);
          props.put(2, (short) 4102);
          break;
        default:
          break;
      }

      copySpaceBeforeLine(levelProps, props);
      copySpaceAfterLine(levelProps, props);
      copyLineSpacing(levelProps, props);
      copySpaceBefore(levelProps, props);
      copyMarginRight(levelProps, props);
      if (levelProps.find(true, (short) 4104) != Integer.MIN_VALUE) {
        int value = levelProps.find(true, (short) 4104);
        props.put(value != Integer.MIN_VALUE ? value : fallback, (short) 4104);
      }
    } else if (levelProps != null) {
      // Without paragraph properties, only alignment, spacing and line spacing are copied. Margins
      // and indent are left alone.
      copyAlignment(levelProps, props);
      copySpaceBeforeLine(levelProps, props);
      copySpaceAfterLine(levelProps, props);
      copyLineSpacing(levelProps, props);
    }
  }

  // Values from 0x08000000 on are palette or scheme indices; plain values are stored as BGR.
  public static int resolveColor(Object colorSource, int color, int mode, boolean forLine) {
    // Values from 0x100001F0 up give -1 in mode 2 and 0xFF000000 otherwise.
    if (color >= 268435952) {
      if (mode == 2) {
        return -1;
      }
      return -16777216;
    }

    int alphaRedGreen;
    int blue;
    if (color >= 134217728) {
      // Mode 0 maps indices to fixed ARGB values. Index 1 breaks out of the switch to the black
      // return below, and an unlisted index returns color unchanged.
      int index = color % 134217728;
      if (mode != 2) {
        if (mode != 1) {
          switch (index) {
            case 1:
              break;
            case 2:
            case 9:
              return -16776961;
            case 3:
              return -16711681;
            case 4:
            case 11:
              return -16711936;
            case 5:
            case 12:
              return -65281;
            case 6:
            case 13:
              return -65536;
            case 7:
            case 14:
              return -256;
            case 8:
              return -1;
            case 10:
              return -12303292;
            case 15:
              return -7829368;
            case 16:
              return -3355444;
            default:
              return color;
          }
        } else {
          // Mode 1 accepts indices up to 65. Indices 64 and 65 fold to 8 and 9, and the workbook
          // maps the index when one is given. colorSource must be a WorkbookImpl or null. Larger
          // indices give white for fills and black for lines.
          if (color <= 134217793) {
            if (index >= 64) {
              index = index % 64 + 8;
            }
            Workbook workbook = (WorkbookImpl) colorSource;
            if (workbook != null) {
              color = workbook.getMappedIndex(index, forLine);
            }
            return color;
          }
          if (!forLine) {
            return -1;
          }
        }
        return -16777216;
      }

      // Mode 2 resolves indices 0 to 7 through the theme palette. The palette result is read as
      // BGR below unless it exceeds 0xFFFFFF, in which case the original value is returned.
      ThemeHolder theme = (ThemeHolder) colorSource;
      if (theme == null || index < 0 || index > 7) {
        return color;
      }
      ColorPalette palette = theme.getPalette();
      if (palette != null) {
        index = palette.lookupColor(index);
      }
      if (index > 16777215) {
        return color;
      }
      alphaRedGreen = (index & 0xff & 0xff) << 16 | 0xff000000 | ((index & 0xff00) >> 8 & 0xff) << 8;
      blue = (index & 0xff0000) >> 16 & 0xff;
    } else {
      // Values between 0xFFFFFF and 0x08000000 pass through unchanged. Below that range the BGR
      // bytes are reordered with full alpha, so 0x00FF8040 becomes 0xFF4080FF.
      if (color > 16777215) {
        return color;
      }
      alphaRedGreen = (color & 0xff & 0xff) << 16 | 0xff000000 | ((color & 0xff00) >> 8 & 0xff) << 8;
      blue = (color & 0xff0000) >> 16 & 0xff;
    }
    return blue << 0 | alphaRedGreen;
  }

  /**
   * Property 396 returned as stored, or 0 when it is missing.
   */
  public static int getLineAlpha(SubscriptionViewModel shape) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    IntProperty prop = (IntProperty) findPropertyById(record, 396);
    return prop != null ? prop.value : 0;
  }

  /**
   * Applies a paragraph's pPr to props, falling back value by value to shapeProps. Alignment,
   * spacing, line spacing and right margin come first, then left margin and indent, then bullet
   * color, and finally key 4096 from styleColor. The left-margin and indent fallbacks go to
   * shapeProps and then to the style table entry for styleColor. Point values in hundredths become
   * twentieths after integer division: "1850" becomes 18, which gives 360.
   */
  public static void applyParagraphLevelProperties(RenderContext ctx, Element pPr, TextProps props, TextProps shapeProps, int styleIndex,
      int styleColor, int lnSpcReduction, boolean withBullet, boolean isSubTitle) {
    String value;
    if (pPr != null) {
      if (pPr.attributeByName("algn") != null) {
        value = pPr.getAttributeValue("algn");
        // Only "l", "ctr" and "r" are mapped, to 0, 1 and 2. Any other value writes nothing and
        // also skips the shapeProps fallback.
        if (value.equals("l")) {
          props.put(0, (short) 4102);
        } else if (value.equals("ctr")) {
          props.put(1, (short) 4102);
        } else if (value.equals("r")) {
          props.put(2, (short) 4102);
        }
      } else {
        copyAlignment(shapeProps, props);
      }

      Element spcBef = pPr.addElementByName("spcBef");
      if (spcBef != null) {
        Element spcPts = spcBef.addElementByName("spcPts");
        if (spcPts != null && spcPts.attributeByName("val") != null) {
          value = spcPts.getAttributeValue("val");
          if (value != null && value.length() > 0) {
            props.put((int) (Integer.parseInt(value) / 100 * 20.0F), (short) 4100);
          }
        }
      } else {
        copySpaceBeforeLine(shapeProps, props);
      }

      Element spcAft = pPr.addElementByName("spcAft");
      if (spcAft != null) {
        Element spcPts = spcAft.addElementByName("spcPts");
        if (spcPts != null && spcPts.attributeByName("val") != null) {
          value = spcPts.getAttributeValue("val");
          if (value != null && value.length() > 0) {
            props.put((int) (Integer.parseInt(value) / 100 * 20.0F), (short) 4101);
          }
        }
      } else {
        copySpaceAfterLine(shapeProps, props);
      }

      Element lnSpc = pPr.addElementByName("lnSpc");
      if (lnSpc != null) {
        Element spcPts = lnSpc.addElementByName("spcPts");
        if (spcPts != null && spcPts.attributeByName("val") != null) {
          value = spcPts.getAttributeValue("val");
          if (value != null && value.length() > 0) {
            // Exact line spacing sets mode 4 and stores the twentieths value times 100, so "1800"
            // becomes 36000.
            props.put(4, (short) 4106);
            props.put((int) ((int) (Integer.parseInt(value) / 100 * 20.0F) * 100.0F), (short) 4105);
          }
        }

        Element spcPct = lnSpc.addElementByName("spcPct");
        if (spcPct != null && spcPct.attributeByName("val") != null) {
          value = spcPct.getAttributeValue("val");
          if (value != null && value.length() > 0) {
            // Percent line spacing sets mode 5 and stores a whole percent after subtracting the
            // autofit reduction: (90000 - 10000) / 1000 gives 80.
            props.put(5, (short) 4106);
            props.put((int) ((Integer.parseInt(value) - lnSpcReduction) / 100000.0F * 100.0F), (short) 4105);
          }
        }
      } else if (lnSpcReduction > 0) {
        // With no lnSpc, the autofit reduction alone sets the spacing: a reduction of 20000 gives
        // 80 percent.
        props.put(5, (short) 4106);
        props.put((int) ((100000 - lnSpcReduction) / 100000.0F * 100.0F), (short) 4105);
      } else {
        copyLineSpacing(shapeProps, props);
      }

      if (pPr.attributeByName("marR") != null) {
        value = pPr.getAttributeValue("marR");
        if (value != null && value.length() > 0) {
          // EMU to points to twentieths: 457200 gives 720.
          props.put((int) (Integer.parseInt(value) * 72.0F / 914400.0F * 20.0F), (short) 4099);
        }
      } else {
        copyMarginRight(shapeProps, props);
      }
    } else {
      copyAlignment(shapeProps, props);
      copySpaceBeforeLine(shapeProps, props);
      copySpaceAfterLine(shapeProps, props);
      if (lnSpcReduction > 0) {
        props.put(5, (short) 4106);
        props.put((int) ((100000 - lnSpcReduction) / 100000.0F * 100.0F), (short) 4105);
      } else {
        copyLineSpacing(shapeProps, props);
      }

      copySpaceBefore(shapeProps, props);
      copyMarginRight(shapeProps, props);
    }

    // The style table entry is looked up by styleColor, not by styleIndex.
    StyleEntry styleEntry = StyleTable.DEFAULT.lookup(styleColor);
    int marginLeft;
    if (pPr != null && pPr.attributeByName("marL") != null) {
      value = pPr.getAttributeValue("marL");
      if (value != null && value.length() > 0) {
        // marL writes the same value to keys 4098 and 4097, and that value becomes the base for
        // applyIndent below. A present but empty attribute leaves the margin at 0 without writing
        // anything.
        marginLeft = (int) (Integer.parseInt(value) * 72.0F / 914400.0F * 20.0F);
        props.put(marginLeft, (short) 4098);
        props.put(marginLeft, (short) 4097);
      } else {
        marginLeft = 0;
      }
    } else if (shapeProps != null) {
      // When the fallback props have key 4097, key 4098's value (or 0 when absent) is what gets
      // copied into 4097.
      if (shapeProps.find(true, (short) 4097) != Integer.MIN_VALUE) {
        int found = shapeProps.find(true, (short) 4098);
        marginLeft = found == Integer.MIN_VALUE ? 0 : found;
        props.put(marginLeft, (short) 4097);
      } else {
        marginLeft = 0;
      }
    } else if (styleEntry != null) {
      TextProps entryProps = styleEntry.props;
      if (entryProps != null && entryProps.find(true, (short) 4097) != Integer.MIN_VALUE) {
        int found = entryProps.find(true, (short) 4098);
        marginLeft = found == Integer.MIN_VALUE ? 0 : found;
        props.put(marginLeft, (short) 4097);
      } else {
        marginLeft = 0;
      }
    } else {
      marginLeft = 0;
    }

    if (pPr != null && pPr.attributeByName("indent") != null) {
      value = pPr.getAttributeValue("indent");
      if (value != null && value.length() > 0) {
        applyIndent(props, marginLeft, (int) (Integer.parseInt(value) * 72.0F / 914400.0F * 20.0F));
      }
    } else if (shapeProps != null) {
      if (shapeProps.find(true, (short) 4104) != Integer.MIN_VALUE) {
        int found = shapeProps.find(true, (short) 4104);
        applyIndent(props, marginLeft, found == Integer.MIN_VALUE ? 0 : found);
      }
    } else if (styleEntry != null) {
      TextProps entryProps = styleEntry.props;
      if (entryProps != null && entryProps.find(true, (short) 4104) != Integer.MIN_VALUE) {
        int found = entryProps.find(true, (short) 4104);
        applyIndent(props, marginLeft, found == Integer.MIN_VALUE ? 0 : found);
      }
    }

    if (withBullet && (pPr == null || pPr.addElementByName("buNone") == null)) {
      FetchedAppSettings settings = FetchedAppSettings.getInstance();
      int none = -1;
      // Bullet color sources are tried in order: the settings resolver, shapeProps key 4110, the
      // bulletColors map by styleIndex, then by styleColor (skipped for subtitles). The styleIndex
      // lookup resets a missing entry to -1, so the next source still gets its turn.
      int bullet = settings.resolveBulletColor(ctx, -1, pPr);
      if (bullet == -1 && shapeProps != null) {
        bullet = shapeProps.find(true, (short) 4110);
        if (bullet == Integer.MIN_VALUE) {
          bullet = -1;
        }
      }

      if (bullet == -1 && styleIndex >= 0) {
        Integer mapped = (Integer) ((Map) FetchedAppSettings.getInstance().bulletColors).get(styleIndex);
        if (mapped != null) {
          bullet = mapped;
        } else {
          bullet = -1;
        }
      }

      if (bullet == -1 && styleColor > 0 && !isSubTitle) {
        Integer mapped = (Integer) ((Map) FetchedAppSettings.getInstance().bulletColors).get(styleColor);
        bullet = mapped != null ? mapped.intValue() : none;
      }

      // Only a non-negative result is written, so no source leaves key 4110 untouched.
      if (bullet >= 0) {
        props.put(bullet, (short) 4110);
      }
    }

    if (styleColor > 0) {
      props.put(styleColor, (short) 4096);
    }
  }

  /**
   * Parses the hex value of srgbClr or the lastClr of sysClr, forces full alpha, and asks the
   * workbook for a palette index. "FF8000" becomes 0xFFFF8000. Bad hex throws
   * NumberFormatException to the caller.
   */
  public static int parseColor(Element colorElement, Workbook workbook) {
    int rgb;
    if (colorElement.addElementByName("srgbClr") != null) {
      rgb = Integer.parseInt(colorElement.addElementByName("srgbClr").getAttributeValue("val"), 16);
    } else if (colorElement.addElementByName("sysClr") != null) {
      rgb = Integer.parseInt(colorElement.addElementByName("sysClr").getAttributeValue("lastClr"), 16);
    } else {
      rgb = -16777216;
    }

    return workbook.allocateIndex(rgb | -16777216);
  }

  /**
   * Copies key 4100, the spacing-before value, only when from has it.
   */
  public static void copySpaceBeforeLine(TextProps from, TextProps to) {
    if (from != null) {
      int value = from.find(true, (short) 4100);
      int fallback = 0;
      if (value != Integer.MIN_VALUE) {
        int current = from.find(true, (short) 4100);
        to.put(current != Integer.MIN_VALUE ? current : fallback, (short) 4100);
      }
    }
  }

  /**
   * Zero-based bijective base 26. 0 gives "A", 25 gives "Z", 26 gives "AA", 701 gives "ZZ" and 702
   * gives "AAA". A negative index gives "".
   */
  public static String toColumnLabel(int index) {
    String label = "";
    for (; index >= 0; index = index / 26 - 1) {
      label = (char) ((char) (index % 26) + 65) + label;
    }

    return label;
  }

  /**
   * Copies alignment key 4102 only when from has it.
   */
  public static void copyAlignment(TextProps from, TextProps to) {
    if (from != null) {
      int value = from.find(true, (short) 4102);
      int fallback = 0;
      if (value != Integer.MIN_VALUE) {
        int current = from.find(true, (short) 4102);
        to.put(current != Integer.MIN_VALUE ? current : fallback, (short) 4102);
      }
    }
  }

  /**
   * Property 469, or 1 when it is missing. buildPathShape passes it into PathContext.
   */
  public static int getLineCap(SubscriptionViewModel shape) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    if (record != null) {
      IntProperty prop = (IntProperty) findPropertyById(record, 469);
      if (prop != null) {
        return prop.value;
      }
    }
    return 1;
  }

  /**
   * Copies key 4097, the key that applyParagraphProperties and applyIndent write the left margin
   * to.
   */
  public static void copySpaceBefore(TextProps from, TextProps to) {
    if (from != null) {
      int value = from.find(true, (short) 4097);
      int fallback = 0;
      if (value != Integer.MIN_VALUE) {
        int current = from.find(true, (short) 4097);
        to.put(current != Integer.MIN_VALUE ? current : fallback, (short) 4097);
      }
    }
  }

  /**
   * Builds an end-of-path arrow shape when property 465 is positive. It walks the verbs to find
   * the last one that drew, stepping back over close and no-op verbs. A curve then uses the last
   * four vertices of the whole array and a line or move-to uses the last two, regardless of where
   * that verb's own vertices sit. The path is scaled like the start arrow in buildArcShape, but
   * PathContext receives the line join and line cap here.
   */
  public static ShapeResult buildPathShape(SubscriptionViewModel shape, RectRegion region) {
    PropertyContainer record = (AuctionManager) findRecordByType(shape, -4085);
    record.addProperty(new IntProperty(4, (short) 324));
    ArrayProperty points = (ArrayProperty) findPropertyById(record, 16709);
    if (points == null) {
      points = (ArrayProperty) findPropertyById(record, 325);
    }

    ArrayProperty verbs = (ArrayProperty) findPropertyById(record, 16710);
    if (verbs == null) {
      verbs = (ArrayProperty) findPropertyById(record, 326);
    }

    if (points == null) {
      return null;
    }

    if (verbs == null) {
      return null;
    }

    IntProperty widthProp = (IntProperty) findPropertyById(record, 322);
    IntProperty heightProp = (IntProperty) findPropertyById(record, 323);
    float geoWidth;
    if (widthProp != null) {
      geoWidth = widthProp.value;
    } else {
      geoWidth = 0.0F;
    }

    float geoHeight;
    if (heightProp != null) {
      geoHeight = heightProp.value;
    } else {
      geoHeight = 0.0F;
    }

    Matrix matrix = new Matrix();
    if (geoWidth > 0.0F && geoHeight > 0.0F) {
      matrix.postScale(region.width / geoWidth, region.height / geoHeight);
    }

    IntProperty arrowProp = (IntProperty) findPropertyById(record, 465);
    ShapeResult result;
    if (arrowProp != null) {
      int arrowType = arrowProp.value;
      if (arrowType > 0 && verbs.count() > 0) {
        PathContext context = new PathContext((byte) arrowType, getLineJoin(shape), getLineCap(shape));
        int lineWidth = Math.round(getLineWidthPx(shape) * 1.3333334F);
        int pointCount = points.count();
        int verbCount = verbs.count();
        int verbIndex = 0;
        int pointIndex = 0;
        // Walk all segments to find where the last drawn segment ends.
        while (verbIndex < verbCount && pointIndex < pointCount) {
          // Stops at the first verb once the vertices run out, so verbIndex can stop short of the
          // last verb.
          byte[] verb = verbs.element(verbIndex);
          if (Arrays.equals(verb, SEG_MOVE_TO)) {
            pointIndex++;
          } else if (Arrays.equals(verb, SEG_ESC_AD00) || Arrays.equals(verb, SEG_ESC_AF00) || Arrays.equals(verb, SEG_ESC_B300)
              || Arrays.equals(verb, SEG_CURVE_TO)) {
            if (pointIndex + 3 <= pointCount) {
              pointIndex += 3;
            }
          } else if (Arrays.equals(verb, SEG_ESC_AC00) || Arrays.equals(verb, SEG_ESC_B000) || Arrays.equals(verb, SEG_LINE_TO)
              || Arrays.equals(verb, SEG_LINE_TO_3)) {
            if (pointIndex + 1 <= pointCount) {
              pointIndex += 1;
            }
          }
          verbIndex++;
        }

        // Clamps to the last verb when the walk used every verb, so element() never reads past the
        // array.
        if (verbIndex >= verbCount) {
          verbIndex = verbCount - 1;
        }

        byte[] lastVerb;
        for (lastVerb = verbs.element(verbIndex); (Arrays.equals(lastVerb, SEG_CLOSE) || Arrays.equals(lastVerb, NOOP)) && verbIndex > 0;
            lastVerb = verbs.element(verbIndex), verbIndex--) {
        }

        if ((Arrays.equals(lastVerb, SEG_ESC_AD00) || Arrays.equals(lastVerb, SEG_ESC_AF00) || Arrays.equals(lastVerb, SEG_ESC_B300)
            || Arrays.equals(lastVerb, SEG_CURVE_TO)) && pointCount >= 4) {
          byte[] from = points.element(pointCount - 4);
          byte[] control1 = points.element(pointCount - 3);
          byte[] control2 = points.element(pointCount - 2);
          byte[] target = points.element(pointCount - 1);
          float fromX;
          float fromY;
          float control1X;
          float control1Y;
          float control2X;
          float control2Y;
          float targetX;
          float targetY;
          if (from.length == 8 && control1.length == 8 && control2.length == 8 && target.length == 8) {
            fromX = LittleEndian.getInt(from, 0);
            fromY = LittleEndian.getInt(from, 4);
            control1X = LittleEndian.getInt(control1, 0);
            control1Y = LittleEndian.getInt(control1, 4);
            control2X = LittleEndian.getInt(control2, 0);
            control2Y = LittleEndian.getInt(control2, 4);
            targetX = LittleEndian.getInt(target, 0);
            targetY = LittleEndian.getInt(target, 4);
          } else {
            fromX = LittleEndian.getShort(from, 0);
            fromY = LittleEndian.getShort(from, 2);
            control1X = LittleEndian.getShort(control1, 0);
            control1Y = LittleEndian.getShort(control1, 2);
            control2X = LittleEndian.getShort(control2, 0);
            control2Y = LittleEndian.getShort(control2, 2);
            targetX = LittleEndian.getShort(target, 0);
            targetY = LittleEndian.getShort(target, 2);
          }
          result = PathShapes.createCubic(fromX, fromY, control1X, control1Y, control2X, control2Y, targetX, targetY, context,
              (int) (lineWidth * geoWidth / region.width));
        } else if ((Arrays.equals(lastVerb, SEG_MOVE_TO) || Arrays.equals(lastVerb, SEG_ESC_AC00) || Arrays.equals(lastVerb, SEG_ESC_B000)
            || Arrays.equals(lastVerb, SEG_LINE_TO) || Arrays.equals(lastVerb, SEG_LINE_TO_3)) && pointCount >= 2) {
          byte[] from = points.element(pointCount - 2);
          byte[] target = points.element(pointCount - 1);
          float fromX;
          float fromY;
          float targetX;
          int targetY;
          if (from.length == 8 && target.length == 8) {
            fromX = LittleEndian.getInt(from, 0);
            fromY = LittleEndian.getInt(from, 4);
            targetX = LittleEndian.getInt(target, 0);
            targetY = LittleEndian.getInt(target, 4);
          } else {
            fromX = LittleEndian.getShort(from, 0);
            fromY = LittleEndian.getShort(from, 2);
            targetX = LittleEndian.getShort(target, 0);
            targetY = LittleEndian.getShort(target, 2);
          }
          result = PathShapes.createArc(fromX, fromY, targetX, targetY, context, (int) (lineWidth * geoWidth / region.width));
        } else {
          result = null;
        }
      } else {
        result = null;
      }
    } else {
      result = null;
    }

    if (result != null) {
      Path arrowPath = (Path) result.path;
      if (arrowPath != null) {
        arrowPath.transform(matrix);
      }
    }

    return result;
  }

  /**
   * Copies key 4099, the right-margin value, only when from has it.
   */
  public static void copyMarginRight(TextProps from, TextProps to) {
    if (from != null) {
      int value = from.find(true, (short) 4099);
      int fallback = 0;
      if (value != Integer.MIN_VALUE) {
        int current = from.find(true, (short) 4099);
        to.put(current != Integer.MIN_VALUE ? current : fallback, (short) 4099);
      }
    }
  }

  /**
   * Property 468, or 1 when it is missing.
   */
  public static int getLineJoin(SubscriptionViewModel shape) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    if (record != null) {
      IntProperty prop = (IntProperty) findPropertyById(record, 468);
      if (prop != null) {
        return prop.value;
      }
    }
    return 1;
  }

  /**
   * Copies mode key 4106 and size key 4105 separately, each only when present. The size passes
   * through a divide and a multiply by 100 in float, so 150 stays 150.
   */
  public static void copyLineSpacing(TextProps from, TextProps to) {
    if (from != null) {
      if (from.find(true, (short) 4106) != Integer.MIN_VALUE) {
        int spacing = from.find(true, (short) 4106);
        to.put(spacing == Integer.MIN_VALUE ? 1 : spacing, (short) 4106);
      }

      if (from.find(true, (short) 4105) != Integer.MIN_VALUE) {
        int size = from.find(true, (short) 4105);
        to.put((int) ((size == Integer.MIN_VALUE ? 1.0F : size / 100.0F) * 100.0F), (short) 4105);
      }
    }
  }

  /**
   * Returns the first child of the requested type in iteration order, or null. The shape getters
   * cast the result to AuctionManager.
   */
  public static PropertyNode findRecordByType(SubscriptionViewModel shape, int type) {
    SubscriptionViewModel.PropertyIterator iterator = shape.iterateProperties();
    while (iterator.hasNext()) {
      PropertyNode node = (PropertyNode) iterator.next();
      if (node.getType() == type) {
        return node;
      }
    }
    return null;
  }

  /**
   * A negative indent cannot pull text left of zero. With margin 360, an indent of -720 becomes
   * -360 and key 4097 becomes 0. An indent of -200 leaves 4097 at 160. A positive indent only
   * writes key 4104.
   */
  public static void applyIndent(TextProps props, int marginLeft, int indent) {
    if (indent < 0 && Math.abs(indent) > marginLeft) {
      indent = -marginLeft;
    }

    props.put(indent, (short) 4104);
    if (indent < 0) {
      props.put(marginLeft + indent, (short) 4097);
    }
  }

  /**
   * Property 4, or 0 when the record or the property is missing.
   */
  public static int getRotationAngle(SubscriptionViewModel shape) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    if (record != null) {
      IntProperty prop = (IntProperty) findPropertyById(record, 4);
      if (prop != null) {
        return prop.value;
      }
    }
    return 0;
  }

  /**
   * Compares two nodes structurally. Child count, tag, whether a label is present, and type must
   * all match before the identity shortcut is even tried. Child edges must agree on being leaves,
   * and non-leaf edges must have == values and equal refs through isEqualRef. The two methods
   * recurse into each other.
   */
  public static boolean isEqualNode(Graph graph, Node a, Node b) {
    if (graph.childCount(a) == graph.childCount(b) && graph.getTag(a) == graph.getTag(b)
        && (graph.getLabel(a) == null) == (graph.getLabel(b) == null) && graph.sameType(graph.typeOf(a), graph.typeOf(b))) {
      if (graph.isSameInstance(a, b)) {
        return true;
      }

      int count = graph.childCount(a);
      for (int i = 0; i < count; i++) {
        Edge first = graph.childAt(a, i);
        Edge second = graph.childAt(b, i);
        if (graph.isLeaf(first) != graph.isLeaf(second)) {
          return false;
        }

        // Leaf edges are compared only for being leaves, never by value.
        if (!graph.isLeaf(first)) {
          if (graph.getValue(first) != graph.getValue(second)) {
            return false;
          }

          if (!isEqualRef(graph, graph.getRef(first), graph.getRef(second))) {
            return false;
          }
        }
      }

      return true;
    }
    return false;
  }

  /**
   * Compares only the low 14 bits of propertyId, so a stored id of 0x4000 + 385 still matches 385.
   * The first match in child order wins. A null container returns null.
   */
  public static Property findPropertyById(PropertyContainer container, int id) {
    if (container != null) {
      for (Property property : (ArrayList<Property>) container.children) {
        if ((short) (property.propertyId & 16383) == id) {
          return property;
        }
      }
    }
    return null;
  }

  /**
   * Identical refs match at once. Two groups compare as nodes, and two subscriptions must match on
   * both subject and object. Mixed kinds, or refs that are neither kind, give false.
   */
  public static boolean isEqualRef(Graph graph, Ref a, Ref b) {
    if (a == b) {
      return true;
    }

    GroupBinding firstGroup = graph.asGroup(a);
    GroupBinding secondGroup = graph.asGroup(b);
    if (firstGroup != null && secondGroup != null) {
      return isEqualNode(graph, firstGroup, secondGroup);
    }

    SubscriptionBinding firstBinding = graph.asSubscription(a);
    SubscriptionBinding secondBinding = graph.asSubscription(b);
    if (firstBinding != null && secondBinding != null) {
      return isEqualNode(graph, graph.subjectOf(firstBinding), graph.subjectOf(secondBinding))
          && isEqualNode(graph, graph.objectOf(firstBinding), graph.objectOf(secondBinding));
    }

    return false;
  }

  /**
   * Takes the whole-number part of a 16.16 value modulo 360, so 450 << 16 gives 90. Java's % keeps
   * the sign, so -90 stays -90.
   */
  public static int getFillType(SubscriptionViewModel shape) {
    IntProperty prop = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 395);
    return prop != null ? (prop.value >> 16) % 360 : 0;
  }

  /**
   * Expects a three-character digit string and reads only positions 1 and 2. "012" gives "twelve",
   * "045" gives "forty-five", "040" gives "forty", and "000" gives "".
   */
  public static String lastTwoDigitsToWords(String digits) {
    String words;
    if (digits.substring(1, 2).equals("0")) {
      words = onesToWords(digits);
    } else if (digits.substring(1, 2).equals("1")) {
      String[] teens = new String[20];
      teens[10] = "ten";
      teens[11] = "eleven";
      teens[12] = "twelve";
      teens[13] = "thirteen";
      teens[14] = "fourteen";
      teens[15] = "fifteen";
      teens[16] = "sixteen";
      teens[17] = "seventeen";
      teens[18] = "eighteen";
      teens[19] = "nineteen";
      words = teens[Integer.parseInt(digits.substring(1, 3))];
    } else {
      words = digits.substring(2, 3).equals("0") ? tensToWords(digits) : tensToWords(digits) + "-" + onesToWords(digits);
    }
    return words;
  }

  /**
   * "300" gives "three hundred", "305" gives "three hundred five", and a leading zero such as
   * "045" leaves out the hundreds entirely.
   */
  public static String threeDigitsToWords(String digits) {
    return digits.substring(0, 1).equals("0") ? lastTwoDigitsToWords(digits)
        : digits.substring(1, 3).equals("00") ? hundredsToWords(digits) + " hundred"
        : hundredsToWords(digits) + " hundred " + lastTwoDigitsToWords(digits);
  }

  /**
   * Property 384 returned as stored, or 0 when it is missing.
   */
  public static int getFillTypeOrZero(SubscriptionViewModel shape) {
    IntProperty prop = (IntProperty) findPropertyById((AuctionManager) findRecordByType(shape, -4085), 384);
    return prop == null ? 0 : prop.value;
  }

  /**
   * Same fill test as getFillColor, using color 387 and opacity 388. Alpha is bits 8 to 15 of the
   * opacity value, so 0xFF00 gives 255. Without a usable color, flags 0 in mode 1 gives opaque
   * white, and every other case gives null.
   */
  public static mk.Color getOutlineColor(SubscriptionViewModel shape, Object colorSource, int mode) {
    AuctionManager record = (AuctionManager) findRecordByType(shape, -4085);
    IntProperty colorProp = (IntProperty) findPropertyById(record, 387);
    IntProperty flagsProp = (IntProperty) findPropertyById(record, 447);
    IntProperty opacityProp = (IntProperty) findPropertyById(record, 388);
    int flags;
    if (flagsProp == null) {
      flags = 0;
    } else {
      flags = flagsProp.value;
    }

    int alpha = opacityProp == null ? 255 : opacityProp.value >> 8 & 255;
    if (colorProp != null && ((flags & 16) != 0 || flags == 0)) {
      return new mk.Color(resolveColor(colorSource, colorProp.value, mode, false), alpha);
    }
    return flags == 0 && mode == 1 ? new mk.Color(255, 255, 255) : null;
  }

  /**
   * Reads only the middle character of a three-digit string. A 0 there indexes the empty slot and
   * gives null.
   */
  public static String tensToWords(String digits) {
    String[] tens = new String[10];
    tens[1] = "ten";
    tens[2] = "twenty";
    tens[3] = "thirty";
    tens[4] = "forty";
    tens[5] = "fifty";
    tens[6] = "sixty";
    tens[7] = "seventy";
    tens[8] = "eighty";
    tens[9] = "ninety";
    return tens[Integer.parseInt(digits.substring(1, 2))];
  }

  /**
   * The shape must carry property -4086 as a FlagsProperty, or the cast or the dereference throws.
   * Bit 0x40 is tested.
   */
  public static boolean isBold(SubscriptionViewModel shape) {
    return (((FlagsProperty) shape.getProperty((short) -4086)).flags & 0x40) != 0;
  }

  /**
   * Reads only the last character of a three-digit string. A 0 gives "".
   */
  public static String onesToWords(String digits) {
    return (new String[]{"", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"})[Integer.parseInt(digits.substring(2, 3))];
  }

  /**
   * Selection mode 1 matches every index, and mode 2 matches only the active column. In any other
   * mode, an active cell inside a merge matches when i lies in that merge's inclusive span, for
   * example 3 to 5 with i = 5. Without such a cell, only the active column matches.
   */
  public static boolean matchesSlideIndex(int i, Sheet sheet) {
    short mode = sheet.selectionMode;
    if (mode == 1) {
      return true;
    } else if (mode == 2) {
      return sheet.activeColumn == i;
    } else {
      Cell aCell = sheet.activeCell;
      if (aCell != null && aCell.getBorderIndex() >= 0) {
        Span aRange = sheet.getMerge(aCell.getBorderIndex());
        if (aRange.start <= i && aRange.end >= i) {
          return true;
        }
      } else if (sheet.activeColumn == i) {
        return true;
      }

      return false;
    }
  }

  public static boolean isItalic(SubscriptionViewModel shape) {
    return (((FlagsProperty) shape.getProperty((short) -4086)).flags & 0x80) != 0;
  }

  /**
   * Reads only the first character of a three-digit string. A 0 gives "".
   */
  public static String hundredsToWords(String digits) {
    return (new String[]{"", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"})[Integer.parseInt(digits.substring(0, 1))];
  }

  /**
   * Converts a CIE L* lightness with a* and b* of zero to an opaque gray. Because a* and b* are
   * zero, X and Z use the same f value as Y. L = 50 gives f = 0.569 and a cube of 0.1842, so X, Y
   * and Z are about 17.51, 18.42 and 20.05 before XYZToColor. Below 1 the result is black
   * (-16777216), and above 99 it is white (-1).
   */
  public static int labToArgb(float l) {
    if (l < 1.0F) {
      return -16777216;
    }
    if (l > 99.0F) {
      return -1;
    }

    float fy = (l + 16.0F) / 116.0F;
    float yRelative = l > 8.0F ? fy * fy * fy : l / 903.2963F;
    float cube = fy * fy * fy;
    boolean aboveEpsilon = cube > 0.008856452F;
    float xRelative = aboveEpsilon ? cube : (fy * 116.0F - 16.0F) / 903.2963F;
    float zRelative = !aboveEpsilon ? (fy * 116.0F - 16.0F) / 903.2963F : cube;
    float[] whitePoint = d65WhitePoint;
    return ColorUtils.XYZToColor(
        xRelative * whitePoint[0],
        yRelative * whitePoint[1],
        zRelative * whitePoint[2]);
  }

  /**
   * sRGB inverse companding, scaled to 0 to 100. 255 gives 100, and 10 takes the linear branch: 10
   * / 255 / 12.92 * 100 is about 0.30.
   */
  public static float toLinearRgb(int component) {
    float normalized = ((float) component / 255.0F);
    return normalized <= 0.04045F ?
        normalized / 12.92F * 100.0F :
        (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316D) * 100.0F;
  }

  /**
   * Gives the relative Y for L* = 50, about 18.42, using the same formula labToArgb applies above
   * its linear cutoff.
   */
  public static float getLabEpsilon() {
    return (float) Math.pow((50.0D + 16.0D) / 116.0D, 3.0D) * 100.0F;
  }

  /**
   * Each call returns a new FeatureFlags. The ServiceSpec fetched from the container is not passed
   * to it.
   */
  @Override
  public Object create(com.google.firebase.components.ComponentContainer registry) {
    ServiceSpec inputs = registry.get(ServiceSpec.class);
    return new FeatureFlags();
  }

  @Override
  public Object scaleValue(Measure value, float percent) throws MeasureException {
    // ReportResult.measure gives the base number, and percent acts as a plain multiplier, so 0.5
    // halves it.
    return Float.valueOf(ReportResult.measure(value) * percent);
  }

  @Override
  public Object construct() {
    // Gson calls this for each map it creates, so every map is new. ConcurrentHashMap rejects null
    // keys and null values, so inserting a JSON null value throws.
    return new ConcurrentHashMap<>();
  }

  @Override
  public Iterable toIterable(Object obj) {
    // obj must be an hn.Provider, or the cast throws. Its scope's items are returned directly, not
    // as a copy.
    hn.Provider provider = (hn.Provider) obj;
    kotlin.reflect.KProperty<Object>[] properties = hn.Provider.PROPERTIES;
    return (Iterable) provider.getScope().getItems();
  }

  @Override
  public void onDestroy() {
  }
}
