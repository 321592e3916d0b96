/*
 * LiveData observer that hands each new value to a stored one-argument function. All six branches
 * of the kind switch, including the default, make the same single call, so any kind value behaves
 * alike.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;


import kotlin.jvm.functions.Function1;


public final class SubscriptionReaderObserver implements Observer {

    /**
     * Fixed at construction; values 0 to 4 and every other value reach the same callback.
     */
    public final int kind;

    public final Function1 callback;

    public SubscriptionReaderObserver(int i, Function1 function) {
        this.kind = i;
        this.callback = function;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 callback = this.callback;
        switch (kind) {
            case 0: {
                callback.invoke(obj);
                return;
            }
            case 1: {
                callback.invoke(obj);
                return;
            }
            case 2: {
                callback.invoke(obj);
                return;
            }
            case 3: {
                callback.invoke(obj);
                return;
            }
            case 4: {
                callback.invoke(obj);
                return;
            }
            default: {
                callback.invoke(obj);
                return;
            }
        }
    }
}
