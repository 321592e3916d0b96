package app.exception;

/**
 * Shared instance; its empty trace is set once when the class loads.
 */
public final class PrebuiltStacklessException extends BaseStacklessException {
    public static final PrebuiltStacklessException INSTANCE = new PrebuiltStacklessException();

    static {
        PrebuiltStacklessException prebuiltStacklessException = INSTANCE;
        prebuiltStacklessException.setStackTrace(BaseStacklessException.EMPTY_STACK_TRACE);
    }
}
