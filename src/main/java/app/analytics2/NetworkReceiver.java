/*
 * Reacts to a network becoming available by queueing a RetryTask with 2000 and -103 on the
 * singleton ConfigClient's executor. It does this only when NetworkUploader still reports a usable
 * network.
 */
package app.analytics2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import network.NetworkUploader;

public final class NetworkReceiver extends ConnectivityManager.NetworkCallback {
    public final long createdAt;
    public final Context context;

    public NetworkReceiver(long createdAt, Context context) {
        this.createdAt = createdAt;
        this.context = context;
    }

    @Override
    public final void onAvailable(@NonNull Network network) {
        // A callback that arrives less than 2000 ms after createdAt is ignored. With createdAt at
        // 10000, calls at 11999 or earlier return here.
        if (System.currentTimeMillis() - createdAt < 2000) {
            return;
        }
        ConfigClient client = ConfigClient.instance;
        if (NetworkUploader.isNetworkAvailable(context)) {
            RetryTask retryTask = new RetryTask(client, 2000, -103);
            client.executor.execute(retryTask);
        }
    }
}
