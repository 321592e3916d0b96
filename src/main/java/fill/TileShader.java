package fill;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;

import control.RenderContext;

/**
 * A picture repeated over the fill, offset by offsetX/offsetY in unscaled units.
 */
public class TileShader extends ShaderSource {
    public float offsetX;
    public float offsetY;
    public Bitmap tile;

    @Override
    public Shader createShader(RenderContext renderContext, int surface, Rect bounds) {
        return tile == null ? null : new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }
}
