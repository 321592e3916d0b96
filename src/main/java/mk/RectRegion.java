package mk;

/**
 * The size of the area a shape is drawn into.
 */
public class RectRegion {
    public float width;
    public float height;

    public RectRegion(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
