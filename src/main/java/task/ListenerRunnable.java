package task;

import java.util.List;

import app.request.EventRegistry;
import callback.SyncCallback;
import model.ItemRef;

/** Hands a batch of confirmed purchases to every purchase listener of the registry. */
public final class ListenerRunnable implements Runnable {
    public final int kind;
    public final EventRegistry registry;
    public final List<ItemRef> items;

    public ListenerRunnable(int kind, EventRegistry registry, List<ItemRef> items) {
        this.kind = kind;
        this.registry = registry;
        this.items = items;
    }

    @Override
    public void run() {
        for (SyncCallback listener : registry.listeners) {
            for (ItemRef ref : items) {
                listener.onStatusChanged(ref.item);
            }
        }
    }
}
