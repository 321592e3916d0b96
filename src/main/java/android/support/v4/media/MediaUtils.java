/*
 * Holds static lookup tables and string and log helpers for notifications and document types, and
 * serves as an ExoMediaDrm.Provider through its one instance method, acquireExoMediaDrm. The
 * lookups take a type number starting at 1 and walk nested if-else chains. Tables that share a
 * numbering line up by type. notificationTypeName, notificationTitleRes, notificationMessageRes,
 * notificationId, eventName and requestCode take 1 to 12. mimeType and extension take 1 to 19, and
 * actionCode and actionTitleRes take 1 to 8. Most lookups throw NullPointerException through throw
 * null for an unlisted type. The class has no fields, so calls share no state.
 */
package android.support.v4.media;

import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.anythink.basead.ui.thirdparty.ThirdPartyBannerATView;
import com.anythink.core.common.s.j_2;
import com.inmobi.media.g2_2;
import com.inmobi.media.w5_2;
import com.mbridge.msdk.foundation.tools.ad_2;

import com.tom_roush.pdfbox.cos.COSName;

import androidx.media3.exoplayer.drm.DummyExoMediaDrm;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import enums.EnumValues;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class MediaUtils implements ExoMediaDrm.Provider {
    /**
     * Joins prefix and suffix with no separator and hands the result to ad_2.b with the tag first.
     */
    public static void logJoined(String prefix, String suffix, String tag) {
        ad_2.b(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    /**
     * Appends, in order, the int, the separator, the current value of the named system property,
     * then the suffix. For a property that is not set, StringBuffer appends the text "null". For
     * example 3, ":", a property name and ";" give "3:" followed by the property value and ";".
     */
    public static void appendWithProperty(StringBuffer buffer, int value, String separator, String propertyName, String suffix) {
        buffer.append(value);
        buffer.append(separator);
        buffer.append(System.getProperty(propertyName));
        buffer.append(suffix);
    }

    /**
     * The builder is changed before logging, so the warning shows everything the builder already
     * held followed by text, and the caller's builder keeps the new text.
     */
    public static void appendAndWarn(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Log.w(tag, builder.toString());
    }

    /**
     * No separator is added: "a" and "b" give "ab"; a null argument appears as "null".
     */
    public static String join(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    /**
     * Two unrelated steps in one call: the path gets a line to (x, top - offset), then rect's
     * horizontal centre is returned. With top 100 and offset 20 the line ends at y 80.
     */
    public static int lineToAndCenterX(float top, float offset, Path path, float x, Rect rect) {
        path.lineTo(x, top - offset);
        return rect.centerX();
    }

    /**
     * The name and type are resolved to an id by j_2.a using the view's own context, and the id is
     * then looked up inside this banner view. findViewById gives null when no child has that id.
     */
    public static View findViewByName(ThirdPartyBannerATView view, String name, String type) {
        return view.findViewById(j_2.a(view.getContext(), name, type));
    }

    /**
     * Multiplication comes first: 3, 4, 1 and 2 give 3*4+1+2 = 15. Overflow wraps silently.
     */
    public static int multiplyAdd(int factor, int multiplier, int first, int second) {
        return factor * multiplier + first + second;
    }

    /**
     * States 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING; anything else returns the text
     * "null" instead of throwing.
     */
    public static String stateName(int state) {
        String result;
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        result = "null";
                    } else {
                        result = "RUNNING";
                    }
                } else {
                    result = "QUEUED";
                }
            } else {
                result = "QUEUING";
            }
        } else {
            result = "IDLE";
        }

        return result;
    }

    /**
     * Asks EnumValues for 12 ordinals, the same count as the notification tables below accept.
     */
    public static int[] _values() {
        return EnumValues.ordinals(12);
    }

    /**
     * Asks for 19 ordinals, the same count as the range of mimeType and extension.
     */
    public static int[] _values$1() {
        return EnumValues.ordinals(19);
    }

    /**
     * Types 2, 3 and 4 all return the same value, 2131821015; the other nine types each have their
     * own. Types outside 1 to 12 throw NullPointerException.
     */
    public static int notificationTitleRes(int type) {
        int result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            if (type != 10) {
                                                if (type != 11) {
                                                    if (type != 12) {
                                                        throw null;
                                                    }

                                                    result = 2131821016;
                                                } else {
                                                    result = 2131821018;
                                                }
                                            } else {
                                                result = 2131821032;
                                            }
                                        } else {
                                            result = 2131821034;
                                        }
                                    } else {
                                        result = 2131821028;
                                    }
                                } else {
                                    result = 2131821030;
                                }
                            } else {
                                result = 2131821021;
                            }
                        } else {
                            result = 2131821026;
                        }
                    } else {
                        result = 2131821015;
                    }
                } else {
                    result = 2131821015;
                }
            } else {
                result = 2131821015;
            }
        } else {
            result = 2131821023;
        }

        return result;
    }

    /**
     * Numbered like the other notification tables: 1 is NOTIFICATION_NEW_DOCS, 5 is
     * NOTIFICATION_DONT_FORGOT and 12 is NOTIFICATION_DOC_2PDF_FAIL. The names are returned
     * exactly as written, spelling included.
     */
    public static String notificationTypeName(int type) {
        String result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            if (type != 10) {
                                                if (type != 11) {
                                                    if (type != 12) {
                                                        throw null;
                                                    }

                                                    result = "NOTIFICATION_DOC_2PDF_FAIL";
                                                } else {
                                                    result = "NOTIFICATION_DOC_2PDF_SUCCESS";
                                                }
                                            } else {
                                                result = "NOTIFICATION_SPLIT_FAIL";
                                            }
                                        } else {
                                            result = "NOTIFICATION_SPLIT_SUCCESSFUL";
                                        }
                                    } else {
                                        result = "NOTIFICATION_MERGE_FAIL";
                                    }
                                } else {
                                    result = "NOTIFICATION_MERGE_SUCCESSFUL";
                                }
                            } else {
                                result = "NOTIFICATION_GOTO_BED";
                            }
                        } else {
                            result = "NOTIFICATION_DONT_FORGOT";
                        }
                    } else {
                        result = "NOTIFICATION_PHOTO_TO_PDF";
                    }
                } else {
                    result = "NOTIFICATION_NEW_PHOTO";
                }
            } else {
                result = "NOTIFICATION_NOT_FINISHED_DOCS";
            }
        } else {
            result = "NOTIFICATION_NEW_DOCS";
        }

        return result;
    }

    /**
     * Several types share a MIME type: 2 and 3 both give application/vnd.ms-excel, 8 and 9 give
     * application/msword, and 13 to 15 give application/vnd.ms-powerpoint. A MIME type therefore
     * cannot be mapped back to one type number.
     */
    public static String mimeType(int type) {
        String result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            if (type != 10) {
                                                if (type != 11) {
                                                    if (type != 12) {
                                                        if (type != 13) {
                                                            if (type != 14) {
                                                                if (type != 15) {
                                                                    if (type != 16) {
                                                                        if (type != 17) {
                                                                            if (type != 18) {
                                                                                if (type != 19) {
                                                                                    throw null;
                                                                                }

                                                                                result = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                                                                            } else {
                                                                                result = "application/vnd.openxmlformats-officedocument.presentationml.template";
                                                                            }
                                                                        } else {
                                                                            result = "application/vnd.ms-powerpoint.presentation.macroenabled.12";
                                                                        }
                                                                    } else {
                                                                        result = "application/vnd.ms-powerpoint.template.macroenabled.12";
                                                                    }
                                                                } else {
                                                                    result = "application/vnd.ms-powerpoint";
                                                                }
                                                            } else {
                                                                result = "application/vnd.ms-powerpoint";
                                                            }
                                                        } else {
                                                            result = "application/vnd.ms-powerpoint";
                                                        }
                                                    } else {
                                                        result = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
                                                    }
                                                } else {
                                                    result = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                                                }
                                            } else {
                                                result = "application/vnd.ms-word.template.macroenabled.12";
                                            }
                                        } else {
                                            result = "application/msword";
                                        }
                                    } else {
                                        result = "application/msword";
                                    }
                                } else {
                                    result = "application/vnd.openxmlformats-officedocument.spreadsheetml.template";
                                }
                            } else {
                                result = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                            }
                        } else {
                            result = "application/vnd.ms-excel.template.macroenabled.12";
                        }
                    } else {
                        result = "application/vnd.ms-excel.sheet.macroenabled.12";
                    }
                } else {
                    result = "application/vnd.ms-excel";
                }
            } else {
                result = "application/vnd.ms-excel";
            }
        } else {
            result = "application/pdf";
        }

        return result;
    }

    /**
     * Uses the same numbering as mimeType, so one type pairs an extension with its MIME type: type
     * 4 gives ".xlsm" here and the Excel macro-enabled sheet type there, and type 1 gives ".pdf"
     * and application/pdf. Each of the 19 types has a distinct extension.
     */
    public static String extension(int type) {
        String result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            if (type != 10) {
                                                if (type != 11) {
                                                    if (type != 12) {
                                                        if (type != 13) {
                                                            if (type != 14) {
                                                                if (type != 15) {
                                                                    if (type != 16) {
                                                                        if (type != 17) {
                                                                            if (type != 18) {
                                                                                if (type != 19) {
                                                                                    throw null;
                                                                                }

                                                                                result = ".pptx";
                                                                            } else {
                                                                                result = ".potx";
                                                                            }
                                                                        } else {
                                                                            result = ".pptm";
                                                                        }
                                                                    } else {
                                                                        result = ".potm";
                                                                    }
                                                                } else {
                                                                    result = ".pot";
                                                                }
                                                            } else {
                                                                result = ".ppa";
                                                            }
                                                        } else {
                                                            result = ".ppt";
                                                        }
                                                    } else {
                                                        result = ".dotx";
                                                    }
                                                } else {
                                                    result = ".docx";
                                                }
                                            } else {
                                                result = ".dotm";
                                            }
                                        } else {
                                            result = ".dot";
                                        }
                                    } else {
                                        result = ".doc";
                                    }
                                } else {
                                    result = ".xltx";
                                }
                            } else {
                                result = ".xlsx";
                            }
                        } else {
                            result = ".xltm";
                        }
                    } else {
                        result = ".xlsm";
                    }
                } else {
                    result = ".xlt";
                }
            } else {
                result = ".xls";
            }
        } else {
            result = ".pdf";
        }

        return result;
    }

    /**
     * The twelve results are distinct. 10004 is never produced, and types 11 and 12 give 100013
     * and 100014, which have six digits.
     */
    public static int notificationId(int type) {
        int result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            if (type != 10) {
                                                if (type != 11) {
                                                    if (type != 12) {
                                                        throw null;
                                                    }

                                                    result = 100014;
                                                } else {
                                                    result = 100013;
                                                }
                                            } else {
                                                result = 10012;
                                            }
                                        } else {
                                            result = 10011;
                                        }
                                    } else {
                                        result = 10010;
                                    }
                                } else {
                                    result = 10009;
                                }
                            } else {
                                result = 10008;
                            }
                        } else {
                            result = 10007;
                        }
                    } else {
                        result = 10006;
                    }
                } else {
                    result = 10005;
                }
            } else {
                result = 10003;
            }
        } else {
            result = 10002;
        }

        return result;
    }

    /**
     * These are the event names for the same twelve types; type 2 gives "push_unfinish_read" and
     * type 12 gives "doc_to_pdf_fail". The spelling is kept as written.
     */
    public static String eventName(int type) {
        String result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            if (type != 10) {
                                                if (type != 11) {
                                                    if (type != 12) {
                                                        throw null;
                                                    }

                                                    result = "doc_to_pdf_fail";
                                                } else {
                                                    result = "doc_to_pdf_success";
                                                }
                                            } else {
                                                result = "push_split_fail";
                                            }
                                        } else {
                                            result = "push_split_successful";
                                        }
                                    } else {
                                        result = "push_merge_fail";
                                    }
                                } else {
                                    result = "push_merge_successful";
                                }
                            } else {
                                result = "push_go_to_bed";
                            }
                        } else {
                            result = "push_no_forgotten";
                        }
                    } else {
                        result = "push_photo_to_PDF";
                    }
                } else {
                    result = "push_new_photo";
                }
            } else {
                result = "push_unfinish_read";
            }
        } else {
            result = "push_new_file";
        }

        return result;
    }

    /**
     * Each type n from 1 to 12 returns 999 + n, so type 1 gives 1000 and type 12 gives 1011; the
     * values never collide.
     */
    public static int requestCode(int type) {
        int result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            if (type != 10) {
                                                if (type != 11) {
                                                    if (type != 12) {
                                                        throw null;
                                                    }

                                                    result = 1011;
                                                } else {
                                                    result = 1010;
                                                }
                                            } else {
                                                result = 1009;
                                            }
                                        } else {
                                            result = 1008;
                                        }
                                    } else {
                                        result = 1007;
                                    }
                                } else {
                                    result = 1006;
                                }
                            } else {
                                result = 1005;
                            }
                        } else {
                            result = 1004;
                        }
                    } else {
                        result = 1003;
                    }
                } else {
                    result = 1002;
                }
            } else {
                result = 1001;
            }
        } else {
            result = 1000;
        }

        return result;
    }

    /**
     * Types 1 to 5 and 8 return the type number itself, while 6 and 7 return 10201 and 10202.
     * Types outside 1 to 8 throw NullPointerException.
     */
    public static int actionCode(int type) {
        int result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        throw null;
                                    }

                                    result = 8;
                                } else {
                                    result = 10202;
                                }
                            } else {
                                result = 10201;
                            }
                        } else {
                            result = 5;
                        }
                    } else {
                        result = 4;
                    }
                } else {
                    result = 3;
                }
            } else {
                result = 2;
            }
        } else {
            result = 1;
        }

        return result;
    }

    /**
     * The eight types each return a different value; the numbering matches actionCode, so one type
     * picks both an action code and this value.
     */
    public static int actionTitleRes(int type) {
        int result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        throw null;
                                    }

                                    result = 2131820898;
                                } else {
                                    result = 2131820900;
                                }
                            } else {
                                result = 2131820901;
                            }
                        } else {
                            result = 2131820905;
                        }
                    } else {
                        result = 2131820903;
                    }
                } else {
                    result = 2131820907;
                }
            } else {
                result = 2131820906;
            }
        } else {
            result = 2131820890;
        }

        return result;
    }

    /**
     * Unlike the title table, every one of the twelve types has its own value here, so types 2 to
     * 4 share a title but not a message.
     */
    public static int notificationMessageRes(int type) {
        int result;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            if (type != 10) {
                                                if (type != 11) {
                                                    if (type != 12) {
                                                        throw null;
                                                    }

                                                    result = 2131821017;
                                                } else {
                                                    result = 2131821019;
                                                }
                                            } else {
                                                result = 2131821033;
                                            }
                                        } else {
                                            result = 2131821035;
                                        }
                                    } else {
                                        result = 2131821029;
                                    }
                                } else {
                                    result = 2131821031;
                                }
                            } else {
                                result = 2131821022;
                            }
                        } else {
                            result = 2131821027;
                        }
                    } else {
                        result = 2131821036;
                    }
                } else {
                    result = 2131821025;
                }
            } else {
                result = 2131821020;
            }
        } else {
            result = 2131821024;
        }

        return result;
    }

    /**
     * Returns 1 or 2 unchanged and throws NullPointerException for anything else, so it serves as
     * a check that a value is 1 or 2.
     */
    public static int ordinalValue(int type) {
        int result;
        if (type != 1) {
            if (type != 2) {
                throw null;
            }

            result = 2;
        } else {
            result = 1;
        }

        return result;
    }

    /**
     * Integer.hashCode returns the value itself, so 5, 1 and 31 give (5+1)*31 = 186.
     */
    public static int hashCombine(int value, int offset, int multiplier) {
        return (Integer.hashCode(value) + offset) * multiplier;
    }

    /**
     * Integer division truncates before the offset is added: 7, 3, 2 and 1 give 21/2 = 10, then
     * 11. A zero divisor throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    // Only null passes; any other value is an impossible cast.
    public static void castNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The exception is wrapped in a new g2_2, which is passed to the listener's a method.
     */
    public static void reportError(Exception error, w5_2 listener) {
        listener.a(new g2_2(error));
    }

    /**
     * getName gives the binary name, so a nested class appears as Outer$Inner; a null type throws
     * NullPointerException.
     */
    public static void appendClassName(Class<?> type, StringBuffer buffer, String suffix) {
        buffer.append(type.getName());
        buffer.append(suffix);
    }

    /**
     * Any Exception from creating the FrameworkMediaDrm arrives wrapped in an UnsupportedDrmException,
     * is logged and answered with a DummyExoMediaDrm. No Exception escapes, and the method never
     * returns null.
     */
    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        UnsupportedDrmException failure;
        try {
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException wrapped) {
            // The failure is never rethrown to the caller.
            failure = wrapped;
        }
        // String.valueOf turns a null uuid into "null" instead of throwing.
        String uuidText = String.valueOf(uuid);
        // The log text adds exactly 53 characters around the uuid text, so the builder never
        // grows: a 36-character UUID string gives capacity 89, and "null" gives 57.
        int capacity = uuidText.length() + 53;
        Log.e("FrameworkMediaDrm",
                new StringBuilder(capacity).append("Failed to instantiate a FrameworkMediaDrm for uuid: ").append(uuidText)
                .append(".").toString());
        // Fall back to a stand-in implementation when the framework one cannot be created.
        return new DummyExoMediaDrm();
    }

    /**
     * The Throwable is appended through its toString, giving its class name followed by ": " and
     * the message when there is one, e.g. "load: java.io.IOException: x".
     */
    public static void logThrowable(String prefix, Throwable error, String tag) {
        ad_2.b(tag, (new StringBuilder(prefix)).append(error).toString());
    }

    /**
     * Same idea as the three-argument createKey in MediaProviderHelper, with one key built only
     * for its effect.
     */
    public static COSName createKey(String first, String second) {
        // The first key is built and discarded; only the second one is returned.
        COSName.getPDFName(first);
        return COSName.getPDFName(second);
    }

    /**
     * "a" and "b" give "ab"; a null part turns into the text "null".
     */
    public static String concat(String prefix, String suffix) {
        prefix = prefix + suffix;
        return prefix;
    }

    /**
     * Because the map is copied first, later changes to the caller's map do not show through; the
     * returned view rejects put and remove with UnsupportedOperationException. A null map throws
     * NullPointerException in the HashMap constructor.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap((Map)map));
    }

    /**
     * The caller's builder keeps the appended text, and the return value is its whole content, not
     * just the new part.
     */
    public static String appendIntAndSuffix(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The builder's entire text, including anything it held before, becomes the replacement, and
     * regex is a Java regular expression. With an empty builder, 7, "a-b-c" and "-" the result is
     * "a7b7c". A '$' or '\' already in the builder is read as a replacement escape.
     */
    public static String replaceWithInt(StringBuilder builder, int value, String text, String regex) {
        builder.append(value);
        return text.replaceAll(regex, builder.toString());
    }

    /**
     * The builder is returned, not a String, so the caller can keep appending: "(", 3, ",", 4 and
     * ")" give "(3,4)".
     */
    public static StringBuilder buildIntPair(String prefix, int first, String separator, int second, String suffix) {
        return (new StringBuilder(prefix)).append(first).append(separator).append(second).append(suffix);
    }

    /**
     * Like the String version in MediaProviderHelper: finishes the current builder with the int
     * and suffix, copies its full text into buffer, and returns a new builder seeded with next.
     */
    public static StringBuilder flushAndStart(StringBuilder builder, int value, String suffix, StringBuffer buffer, String next) {
        builder.append(value);
        builder.append(suffix);
        buffer.append(builder.toString());
        return new StringBuilder(next);
    }
}
