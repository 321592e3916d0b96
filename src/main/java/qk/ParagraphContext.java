package qk;

import java.util.HashMap;
import java.util.Map;

import dom.Element;
import ll.RenderContext;
import sj.ColorMap;
import sj.ThemeContext;
import uh.Fill;

/**
 * What a slide's text is read against: the master's level styles (by placeholder type, by index,
 * and for title, body and other text), the theme's colour scheme and fonts, and the font table.
 */
public class ParagraphContext {
    public final HashMap<String, LevelStyle> stylesByType = new HashMap<>();
    public final HashMap<Integer, LevelStyle> stylesByIndex = new HashMap<>();
    public LevelStyle titleStyle;
    public LevelStyle bodyStyle;
    public LevelStyle otherStyle;
    /** Font name -> index in the document's font table. */
    public final Map<String, Integer> fontIndices = new HashMap<>();
    /** Scheme colour name (dk1, lt1, accent1, tx1...) -> ARGB. */
    public final Map<String, Integer> colorScheme = new HashMap<>();
    /** Theme font slot (major, minor) -> font name. */
    public final Map<String, String> themeFonts = new HashMap<>();

    /** The colour of a style reference (or any element holding a colour): srgbClr, sysClr or schemeClr. */
    public int getRefColor(Element ref) {
        Element color = ref.addElementByName("srgbClr");
        if (color != null) {
            return Integer.parseInt(color.getAttributeValue("val"), 16) | 0xFF000000;
        }
        color = ref.addElementByName("sysClr");
        if (color != null) {
            return Integer.parseInt(color.getAttributeValue("lastClr"), 16) | 0xFF000000;
        }
        color = ref.addElementByName("schemeClr");
        Integer argb = color == null ? null : colorScheme.get(color.getAttributeValue("val"));
        return argb == null ? 0xFF000000 : argb;
    }

    /** The fill of a line element (ln): its solidFill colour, or no fill. */
    public static Fill lineFill(Element line, ColorMap colors, ThemeContext theme, ParagraphContext para, RenderContext ctx) {
        Fill fill = new Fill();
        Element solid = line.addElementByName("solidFill");
        if (solid == null) {
            fill.type = -1;
        } else if (para != null) {
            fill.color = para.getRefColor(solid);
        }
        return fill;
    }

    /** The font table index of the theme font a fontRef names by its idx (major or minor), or 0. */
    public int getFontIndex(Element fontRef, boolean major) {
        String slot = fontRef.getAttributeValue("idx");
        Integer index = fontIndices.get(themeFonts.get(slot == null ? (major ? "major" : "minor") : slot));
        return index == null ? 0 : index;
    }
}
