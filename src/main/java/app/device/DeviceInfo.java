package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch3.MultiTaskRunnable;
import app.util2.KeyValueStore;

/**
 * The device id the reports and the server requests carry: the Android id, or a random id made
 * once and stored when the device has none. It is read off the main thread; listeners hear the id
 * once it is known.
 */
public final class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();
    public static final DeviceInfo instance = INSTANCE;

    public interface Callback {
        void onIdReady(String id);
    }

    public interface TokenListener {
        void onTokenReceived(String token);
    }

    private volatile String id;
    @SuppressLint("StaticFieldLeak")
    private Context context;

    private DeviceInfo() {
    }

    /** Resolves the id in the background, then calls the callback (which may be null). */
    public void init(Context context, Callback callback) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        ExecutorService initExecutor = Executors.newSingleThreadExecutor();
        initExecutor.execute(() -> {
            // First start: MultiTaskRunnable case 13 resolves the id (advertising id, then a hardware id, then a
            // random one) and stores it; later starts read the stored id.
            if (TextUtils.isEmpty(id) && this.context != null && TextUtils.isEmpty(KeyValueStore.getString("DlUMt2qJ", ""))) {
                new MultiTaskRunnable(13, this, this.context).run();
            }
            String resolved = getDeviceId();
            if (callback != null) {
                callback.onIdReady(resolved);
            }
        });
        initExecutor.shutdown();
    }

    /** Resolves the id, then hands it to the listener as the guest login's token. */
    public void fetchGuestLogin(TokenListener listener) {
        ExecutorService loginExecutor = Executors.newSingleThreadExecutor();
        loginExecutor.execute(() -> listener.onTokenReceived(getDeviceId()));
        loginExecutor.shutdown();
    }

    public String getId() {
        return getDeviceId();
    }

    /** The id, resolved on first use; "" only while no context is known and nothing is stored. */
    public synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String value = KeyValueStore.getString("DlUMt2qJ", "");
        if (TextUtils.isEmpty(value) && context != null) {
            value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(value)) {
                value = UUID.randomUUID().toString().replace("-", "");
            }
            KeyValueStore.putString("DlUMt2qJ", value);
        }
        id = value;
        return value == null ? "" : value;
    }

    /** An advertising id is usable unless it is missing or all zeros (tracking limited). */
    public static boolean isValidId(String id) {
        return !TextUtils.isEmpty(id) && !id.replace("0", "").replace("-", "").isEmpty();
    }

    /** The id MultiTaskRunnable case 13 resolved (and stored), handed over on the main looper. */
    public synchronized void onIdResolved(String resolved) {
        id = resolved;
    }
}
