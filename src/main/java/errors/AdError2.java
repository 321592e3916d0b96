package errors;

/**
 * A failure of the Kwai ad SDK: its error code and message.
 */
public final class AdError2 {
    public final int code;
    public final String msg;

    public AdError2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
