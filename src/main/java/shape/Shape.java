package shape;

import uh.Fill;
import wh.LineSpec;

/**
 * A drawn shape of a sheet or slide: its outline (border) and fill; hasBorder tells whether it
 * has an outline.
 */
public class Shape implements ShapeGroup {
    public LineSpec border;
    public Fill fill;

    public boolean hasBorder() {
        return border != null;
    }

    @Override
    public void dispose() {
        border = null;
        fill = null;
    }
}
