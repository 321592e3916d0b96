package errors;

/**
 * A failure of the Kwai ad SDK: its error code and message.
 */
public final class AdError2 {
    /** The request was answered without an ad. */
    public static final AdError2 NO_FILL = new AdError2(1, "no fill");
    /** The request's bid floor is not a number. */
    public static final AdError2 BID_FLOOR_ERROR = new AdError2(2, "bid floor is not a number");

    public final int code;
    public final String msg;

    public AdError2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
