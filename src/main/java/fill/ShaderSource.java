package fill;

import android.graphics.Rect;
import android.graphics.Shader;

import control.RenderContext;

/**
 * A fill drawn with a shader: a ready shader, or one built for the unscaled bounds, drawn with this alpha.
 */
public abstract class ShaderSource {
    public Shader shader;
    public int alpha = 255;

    public abstract Shader createShader(RenderContext renderContext, int surface, Rect bounds);
}
