/*
 * Mutable holder for one error's code, message, detail and retry count.
 */
package app.analytics;

public final class ErrorInfo {

    public int errorCode;
    public String errorMessage;
    public int retryCount;
    public String errorDetail;
}
