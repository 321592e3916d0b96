package fp;

/**
 * Runs tasks over the items a provider gives.
 */
public final class TaskRunner {
    private TaskRunner() {
    }

    /** Gives the items to run over for an object. */
    public interface Callback {
        Iterable toIterable(Object obj);
    }
}
