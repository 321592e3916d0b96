package fill;

/**
 * A shader source whose shader is already laid out in device pixels; the renderer only moves it to the rect.
 */
public abstract class UnscaledShader extends ShaderSource {
}
