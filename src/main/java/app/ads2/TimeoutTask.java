/*
 * TimerTask that calls markTimeout(true) on its AuctionManager when fired, running on the Timer's
 * thread.
 */
package app.ads2;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
    public final AuctionManager owner;

    public TimeoutTask(AuctionManager auctionManager) {
        this.owner = auctionManager;
    }

    @Override
    public final void run() {
        this.owner.markTimeout(true);
    }
}
