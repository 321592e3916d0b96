package app.event;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Observer that forwards every emitted value to callback unchanged.
 */
public final class ForwardingObserver implements Observer {
    public final int index;
    public final Function1 callback;


    @Override
    public final void onChanged(Object value) {
        // Every observer variant hands the value straight to its callback
        this.callback.invoke(value);
    }

    public ForwardingObserver(int index, Function1 callback) {
        this.index = index;
        this.callback = callback;
    }
}
