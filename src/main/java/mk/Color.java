package mk;

/**
 * An ARGB colour of a shape's fill or line.
 */
public class Color {
    public static final Companion Companion = new Companion();
    public final int argb;

    public Color(int argb) {
        this.argb = argb;
    }

    /** The colour with its alpha replaced (0..255). */
    public Color(int argb, int alpha) {
        this.argb = (argb & 0xFFFFFF) | (alpha & 255) << 24;
    }

    public Color(int red, int green, int blue) {
        this(red, green, blue, 255);
    }

    public Color(int red, int green, int blue, int alpha) {
        this.argb = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
