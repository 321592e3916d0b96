package v7;

import java.util.HashMap;

import dom.Element;
import ll.RenderContext;

/**
 * Bullet settings shared while a slide's text is read: bullet colours by style index, and the
 * colour a paragraph's own buClr gives.
 */
public class FetchedAppSettings {
    private static final FetchedAppSettings INSTANCE = new FetchedAppSettings();
    public final HashMap<Integer, Integer> bulletColors = new HashMap<>();

    public static FetchedAppSettings getInstance() {
        return INSTANCE;
    }

    /** The ARGB of pPr's buClr (srgbClr), or fallback when it has none. */
    public int resolveBulletColor(RenderContext ctx, int fallback, Element pPr) {
        Element color = pPr == null ? null : pPr.addElementByName("buClr");
        Element rgb = color == null ? null : color.addElementByName("srgbClr");
        if (rgb == null || rgb.getAttributeValue("val") == null) {
            return fallback;
        }
        return Integer.parseInt(rgb.getAttributeValue("val"), 16) | 0xFF000000;
    }

    /** Ends one text body: nothing is kept between bodies here. */
    public void flush() {
    }
}
