package errors;

/**
 * An ad load or show failure: the numeric code (negative for the mediation's own errors) and its
 * message.
 */
public final class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
