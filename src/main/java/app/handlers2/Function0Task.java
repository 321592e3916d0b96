/*
 * Runnable around a Kotlin Function0: kind 0 hands the function to c0_2.a, while any other kind
 * invokes it directly on whichever thread runs this task.
 */
package app.handlers2;

import com.inmobi.media.c0_2;

import kotlin.jvm.functions.Function0;

public final class Function0Task implements Runnable {
    public final int kind;
    public final Function0 function;

    @Override
    public final void run() {
        int kind = this.kind;
        Function0 function = this.function;
        switch (kind) {
            case 0:
                c0_2.a(function);
                return;
            default:
                function.invoke();
                return;
        }
    }

    public Function0Task(Function0 function, int kind) {
        this.kind = kind;
        this.function = function;
    }
}
