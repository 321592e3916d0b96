/*
 * Runnable holding only a kind that chooses a static call: be_2.g when kind is 0 and mf_2.b for
 * every other value.
 */
package app.handlers2;

import com.inmobi.media.be_2;
import com.inmobi.media.mf_2;

public final class SimpleTask implements Runnable {
    public final int kind;

    public SimpleTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                be_2.g();
                return;
            default:
                mf_2.b();
                return;
        }
    }
}
