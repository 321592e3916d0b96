package text;

/**
 * Builder capacities: the length of a text plus room for the fixed parts written around it.
 */
public final class StringSizes {
    private StringSizes() {
    }

    // A null text counts as "null", as StringBuilder.append writes it.
    public static int sizeWith(String text, int extra) {
        return String.valueOf(text).length() + extra;
    }
}
