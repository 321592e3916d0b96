package xh;

/**
 * A run of list text (chars, where 0..8 stand for the number of that list level), or a list
 * level: its start number (base), current counts (leftBearing, rightBearing) and number format.
 */
public class GlyphInfo {
    public char[] chars;
    public int base;
    public int leftBearing;
    public int rightBearing;
    public int numberingType;
    public int trailingSpace;
}
