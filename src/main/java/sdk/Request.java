package sdk;

/**
 * A request whose Callback hears when it is done.
 */
public final class Request {

    public interface Callback {
    }

    /** A callback that only needs to know the request finished. */
    public interface SimpleCallback extends Callback {
        void onDone();
    }
}
