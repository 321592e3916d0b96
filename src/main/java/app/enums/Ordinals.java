package app.enums;

/**
 * Ordinals of enums compiled to ints numbered from 1 (see enums.EnumValues).
 */
public final class Ordinals {
    private Ordinals() {
    }

    // of(1) gives 0.
    public static int of(int value) {
        return value - 1;
    }
}
