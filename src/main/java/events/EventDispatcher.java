package events;

/**
 * Hands queued events on; an Entry is one event waiting to go out.
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    /** One queued event; dispatch() sends it. */
    public interface Entry {
        void dispatch();
    }
}
