package wh;

import uh.Fill;

/**
 * A shape's outline: its fill, width in pixels and whether it is dashed.
 */
public class LineSpec {
    public Fill fill;
    public int width;
    public boolean dashed;
}
