package common;

/** Constants shared by the request signing code. */
public final class AppContext {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private AppContext() {
    }
}
