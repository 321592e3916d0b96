package xh;

import java.util.HashMap;

/**
 * A list's levels, looked up by the level placeholder character (0..8).
 */
public class FontTable {
    public final HashMap<Character, GlyphInfo> levels = new HashMap<>();

    public GlyphInfo glyph(char level) {
        GlyphInfo info = levels.get(level);
        if (info == null) {
            info = new GlyphInfo();
            levels.put(level, info);
        }
        return info;
    }
}
