package eventbridge;

/**
 * The key MultiTaskRunnable's crash guard uses for events it forwards to the Facebook app-events logger.
 */
public final class EventBridge {
    public static final EventBridge INSTANCE = new EventBridge();

    private EventBridge() {
    }
}
