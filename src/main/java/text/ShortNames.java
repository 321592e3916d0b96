package text;

/**
 * Text of a short value for record dumps.
 */
public final class ShortNames {
    private ShortNames() {
    }

    public static String format(short value) {
        return Short.toString(value);
    }
}
