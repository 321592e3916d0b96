/*
 * Makes one listener the registry's only listener. It clears the list, adds the entry's callback,
 * then posts a StateRunnable with type 11 for that entry, so the callback is registered before the
 * posted task runs.
 */
package app.request;

import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch3.StateRunnable;
import model.ListenerEntry;

public final class PurchaseUpdater implements Runnable {
    public final ListenerEntry entry;
    public final BillingState state;

    @Override
    public final void run() {
        EventRegistry registry = this.state.manager;
        CopyOnWriteArrayList listeners = registry.listeners;
        listeners.clear();
        ListenerEntry entry = this.entry;
        listeners.add(entry.callback);
        registry.handler.post(new StateRunnable(11, registry, entry));
    }

    public PurchaseUpdater(BillingState billingState, ListenerEntry entry) {
        this.state = billingState;
        this.entry = entry;
    }
}
