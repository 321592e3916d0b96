package sdk;

/**
 * The result of a Request; instances counts the results made.
 */
public final class RequestResult {
    public static int instances;
    public final Request request;

    public RequestResult(Request request) {
        this.request = request;
        instances++;
    }
}
