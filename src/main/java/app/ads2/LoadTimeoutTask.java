/*
 * Timer task that fails a session with -10004 ERROR_LOAD_TIME_OUT if the session is still
 * OM_PENDING when the timer fires; any other state is left alone.
 */
package app.ads2;

import java.util.TimerTask;

public final class LoadTimeoutTask extends TimerTask {
    public final AdSession this$0;

    public LoadTimeoutTask(AdSession adSession) {
        this.this$0 = adSession;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        AdSession adSession = this.this$0;
        if (adSession.state == OmState.OM_PENDING) {
            adSession.onFailed(-10004, "ERROR_LOAD_TIME_OUT");
        }
    }
}
