package app.exception;

public abstract class BaseStacklessException extends Exception {
    /**
     * True only when the surefire test class path system property is set.
     */
    public static final boolean inTestRun = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    // Stack traces are never captured, so instances are cheap to create and throw.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
