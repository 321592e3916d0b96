/*
 * Timer task that, when it fires, reports show-timeout error -20013 on the AdSession given at
 * construction.
 */
package app.ads2;

import java.util.TimerTask;

public final class ShowTimeoutTask extends TimerTask {
    public final AdSession ad;

    public ShowTimeoutTask(AdSession session) {
        ad = session;
    }

    @Override
    public void run() {
        ad.onError(-20013, "ERROR_AD_SHOW_TIME_OUT");
    }
}
