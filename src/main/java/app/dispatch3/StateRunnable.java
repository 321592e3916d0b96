package app.dispatch3;

import app.request.EventRegistry;
import model.ListenerEntry;

/** Tells a newly registered purchase listener that the registry is now reporting to it. */
public final class StateRunnable implements Runnable {
    public final int kind;
    public final EventRegistry registry;
    public final ListenerEntry entry;

    public StateRunnable(int kind, EventRegistry registry, ListenerEntry entry) {
        this.kind = kind;
        this.registry = registry;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (registry.listeners.contains(entry.callback)) {
            entry.callback.onStart();
        }
    }
}
