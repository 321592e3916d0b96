package enums;

/**
 * Values of enums compiled to ints, numbered from 1 in declaration order.
 */
public final class EnumValues {
    private EnumValues() {
    }

    // ordinals(3) gives {1, 2, 3}.
    public static int[] ordinals(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
