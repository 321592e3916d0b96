package api;

/**
 * Reply of the purchase-verification service: code 0 means the purchase was confirmed, 20001 asks
 * for the request again.
 */
public final class ApiResult {
    public int code;
    public String msg;
}
