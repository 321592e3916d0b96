/*
 * A NamedListLoader for the "subs" type over the given symbols, which runs the stored Runnable
 * only when loading succeeds; a failed load runs nothing.
 */
package app.request;

import java.util.ArrayList;
import java.util.List;

import app.load.NamedListLoader;

public final class SubscriptionQueryTask extends NamedListLoader {
    public final Runnable callback;

    @Override
    public final void onLoaded(ArrayList items, boolean success) {
        if (success) {
            callback.run();
        }
    }

    public SubscriptionQueryTask(List symbols, Runnable deferredTaskRunnable) {
        super("subs", symbols);
        this.callback = deferredTaskRunnable;
    }
}
