package effect;

/**
 * How a shape is drawn; its opacity scales the alpha of fills drawn with it.
 */
public class DrawStyle {
    private final Opacity opacity = new Opacity();

    public Opacity getOpacity() {
        return opacity;
    }

    public static class Opacity {
        /** 0 (transparent) to 255 (opaque). */
        public int alpha = 255;
    }
}
