package model;

import callback.SyncCallback;

/** The purchase listener a screen registers with the billing registry. */
public final class ListenerEntry {
    public final SyncCallback callback;

    public ListenerEntry(SyncCallback callback) {
        this.callback = callback;
    }
}
