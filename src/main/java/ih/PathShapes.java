package ih;

import android.graphics.Path;
import android.graphics.PointF;

import bi.PathContext;

/**
 * Arrow heads for shape lines. Type 4 is an oval, 5 an open head and the others a closed
 * triangle (2 with a notch); width and length classes 0, 1 and 2 give 2, 3 and 5 times the line
 * width.
 */
public final class PathShapes {
    private PathShapes() {
    }

    /**
     * Where a line end at (x, y) is drawn when an arrow head takes its place: at the head's base
     * (tipX, tipY).
     */
    public static PointF rotatePoint(float x, float y, float tipX, float tipY, byte rotation) {
        return new PointF(tipX, tipY);
    }

    /** A head on the straight line from (fromX, fromY) to (x, y), at (x, y). */
    public static ShapeResult createArc(float fromX, float fromY, float x, float y, PathContext context, int lineWidth) {
        return head(fromX, fromY, x, y, context, lineWidth);
    }

    /** A head at the end (x, y) of a cubic curve; its direction is that of the last control point. */
    public static ShapeResult createCubic(float fromX, float fromY, float c1x, float c1y, float c2x, float c2y, float x, float y,
            PathContext context, int lineWidth) {
        return head(c2x, c2y, x, y, context, lineWidth);
    }

    private static ShapeResult head(float fromX, float fromY, float x, float y, PathContext context, int lineWidth) {
        double angle = Math.atan2(y - fromY, x - fromX);
        float width = Math.max(lineWidth, 1) * scale(context.width);
        float length = Math.max(lineWidth, 1) * scale(context.length);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        float baseX = x - length * cos, baseY = y - length * sin;
        float halfX = -sin * width / 2, halfY = cos * width / 2;
        Path path = new Path();
        switch (context.type) {
            case 4:
                path.addOval(x - width / 2, y - length / 2, x + width / 2, y + length / 2, Path.Direction.CW);
                break;
            case 5:
                path.moveTo(baseX + halfX, baseY + halfY);
                path.lineTo(x, y);
                path.lineTo(baseX - halfX, baseY - halfY);
                break;
            default:
                path.moveTo(x, y);
                path.lineTo(baseX + halfX, baseY + halfY);
                if (context.type == 2) {
                    path.lineTo(x - length * cos / 2, y - length * sin / 2);
                }
                path.lineTo(baseX - halfX, baseY - halfY);
                path.close();
                break;
        }
        return new ShapeResult(path, new PointF(baseX, baseY));
    }

    private static float scale(int sizeClass) {
        return sizeClass <= 0 ? 2f : sizeClass == 1 ? 3f : 5f;
    }
}
