package qi;

import si.ColorPalette;

/**
 * A presentation's colour scheme holder.
 */
public class ThemeHolder {
    public ColorPalette palette;

    public ColorPalette getPalette() {
        return palette;
    }
}
