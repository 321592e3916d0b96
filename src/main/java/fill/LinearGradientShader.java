package fill;

import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import control.RenderContext;

/**
 * A linear gradient laid out in a 0..100 square at the given angle (degrees); the renderer scales it to
 * the filled rect and shifts its start by the focus (-50, 50, 100 or 0).
 */
public class LinearGradientShader extends ShaderSource {
    public float angle;
    public int focus;
    public int[] colors;
    public float[] positions;

    @Override
    public Shader createShader(RenderContext renderContext, int surface, Rect bounds) {
        if (colors == null || colors.length < 2) {
            return null;
        }
        double radians = Math.toRadians(angle);
        return new LinearGradient(0, 0, (float) (100 * Math.cos(radians)), (float) (100 * Math.sin(radians)),
                colors, positions, Shader.TileMode.CLAMP);
    }
}
