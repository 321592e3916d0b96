package style;

import uh.Fill;

/**
 * A cell format (XF) of a spreadsheet: the four border styles and the fill. A border style of 0
 * means no border; fill pattern -1 means no fill and 0 a solid fill, whose colour resolveFill
 * puts into fill.color.
 */
public class CellStyle {
    public int leftBorder, rightBorder, topBorder, bottomBorder;
    public int fillPattern = -1;
    /** ARGB colour of a solid fill. */
    public int fillColor = 0xFFFFFFFF;
    public Fill fill;

    public int getLeftBorder() {
        return leftBorder;
    }

    public int getRightBorder() {
        return rightBorder;
    }

    public int getTopBorder() {
        return topBorder;
    }

    public int getBottomBorder() {
        return bottomBorder;
    }

    public int getFillPattern() {
        return fillPattern;
    }

    /** Makes fill hold the solid fill colour. */
    public void resolveFill() {
        if (fill == null) {
            fill = new Fill();
        }
        fill.color = fillColor;
    }
}
