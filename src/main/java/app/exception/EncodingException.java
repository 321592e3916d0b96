package app.exception;

import java.io.UnsupportedEncodingException;

public final class EncodingException extends Exception {

    public EncodingException() {
    }

    public EncodingException(String message) {
        super(message);
    }

    /**
     * Throwable(Throwable) makes the message the cause's toString.
     */
    public EncodingException(UnsupportedEncodingException cause) {
        super(cause);
    }
}
