package sdk;

/**
 * An action queued until it can run.
 */
public interface PendingAction {
    void execute();
}
