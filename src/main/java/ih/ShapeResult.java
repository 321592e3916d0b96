package ih;

/**
 * An arrow head: its path (an android.graphics.Path) and the point the line now ends at.
 */
public class ShapeResult {
    public Object path;
    public android.graphics.PointF end;

    public ShapeResult(Object path, android.graphics.PointF end) {
        this.path = path;
        this.end = end;
    }
}
