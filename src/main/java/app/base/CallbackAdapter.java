/*
 * Wraps one Kotlin callback so it can act both as a LiveData observer and as a Play services task
 * success listener. Either entry point hands the received value straight to that callback and
 * returns nothing.
 */
package app.base;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements Observer, OnSuccessListener {
    public final Function1 callback;
    /**
     * Stored by the constructor and read in onChanged, but no branch there acts on its value in
     * any different way.
     */
    public final int kind;

    public CallbackAdapter(int kind, Function1 function1) {
        this.kind = kind;
        this.callback = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        Function1 function1 = this.callback;
        // Whatever kind holds, the value reaches the callback unchanged and nothing is returned.
        // An unlisted kind, 1 included, behaves like the others.
        switch (kind) {
            case 0:
                function1.invoke(obj);
                return;
            case 2:
                function1.invoke(obj);
                return;
            case 3:
                function1.invoke(obj);
                return;
            case 4:
                function1.invoke(obj);
                return;
            case 5:
                function1.invoke(obj);
                return;
            case 6:
                function1.invoke(obj);
                return;
            case 7:
                function1.invoke(obj);
                return;
            default:
                function1.invoke(obj);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Task results reach the callback the same way, and kind plays no part here.
        this.callback.invoke(obj);
    }
}
