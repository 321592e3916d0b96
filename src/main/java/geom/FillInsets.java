package geom;

/**
 * Stretch insets of a picture fill, each a fraction of the filled rect's width or height.
 */
public class FillInsets {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
