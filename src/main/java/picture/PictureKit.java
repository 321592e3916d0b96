package picture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import control.RenderContext;
import effect.DrawStyle;

/**
 * Draws a document's pictures into a rect.
 */
public final class PictureKit {
    public static final PictureKit instance = new PictureKit();

    /** Draws the picture stretched over left/top/width/height (device pixels); nothing when it is null. */
    public void drawPicture(Canvas canvas, RenderContext renderContext, int surface, Bitmap picture, float left, float top,
                            float scaleFactor, float width, float height, ColorFilter filter, DrawStyle style) {
        if (picture == null) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(filter);
        if (style != null) {
            paint.setAlpha(style.getOpacity().alpha);
        }
        canvas.drawBitmap(picture, null, new RectF(left, top, left + width, top + height), paint);
    }
}
