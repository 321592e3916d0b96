package app.dispatch3;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.net.InetAddress;

import app.analytics.NtpClient;
import app.analytics.NtpResult;
import app.analytics.NtpTimestamp;
import app.request.ServerSetting;
import app.util2.KeyValueStore;
import app.util2.NtpTimeSync;

/**
 * Background work handed to an executor; kind 12 asks the SNTP servers of NtpTimeSync, in order,
 * for the time and anchors the clock to the first answer (state 3). The server setting
 * (ServerSetting, property app.server) replaces the servers by its host.
 */
public final class SyncTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public SyncTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 12) {
            NtpTimeSync sync = (NtpTimeSync) target;
            try {
                for (String server : NtpTimeSync.NTP_SERVERS) {
                    String host = Uri.parse(ServerSetting.rebase("ntp://" + server + "/")).getHost();
                    try {
                        NtpClient client = new NtpClient();
                        client.timeoutMs = 3000;
                        NtpResult result = client.query(InetAddress.getByName(host));
                        long elapsed = SystemClock.elapsedRealtime();
                        long serverTime = NtpTimestamp.toUnixMillis(result.packet.getTimestamp(40).value);
                        synchronized (sync) {
                            sync.anchorTime = serverTime;
                            sync.anchorElapsed = elapsed;
                            sync.altElapsed = System.currentTimeMillis();
                            sync.state = 3;
                        }
                        KeyValueStore.putLong(sync.anchorTime, "B72SqkLUu");
                        KeyValueStore.putLong(sync.altElapsed, "B7XqAKUI3");
                        KeyValueStore.putLong(sync.anchorElapsed, "B0435Q4m1");
                        return;
                    } catch (Throwable e) {
                        // The next server is tried.
                    }
                }
            } finally {
                sync.syncing.set(false);
            }
        }
    }
}
