/*
 * Runnable holding only a kind that picks a static routine to run: sb_2.d for kind 0 and
 * VungleThreadPoolExecutor.c for anything else.
 */
package app.handlers2;

import com.inmobi.media.sb_2;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

public final class PoolTask implements Runnable {
    public final int kind;

    public PoolTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                sb_2.d();
                return;
            default:
                VungleThreadPoolExecutor.c();
                return;
        }
    }
}
