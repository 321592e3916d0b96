/*
 * Sends a signed JSON body by HTTP POST through one shared OkHttp client and reports the outcome
 * to a Listener. upload checks connectivity, builds the body with buildSignedBody, takes the
 * target URL from the pushToken cached in AnalyticsConfig, and enqueues the call so that
 * UploadResponseCallback handles the reply. getClient builds the client on first use, and every
 * later upload reuses it.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsConfig;
import app.analytics.Listener;
import app.analytics.RequestBuilder;
import app.util2.KeyValueStore;
import app.util2.NtpTimeSync;

public final class NetworkUploader {

    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * built client.
     */
    public static volatile OkHttpClient client = null;

    /** 懒加载共享的 HttpClient（双重检查锁）。 */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (NetworkUploader.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    // Every request made by this client passes through the NtpTimeSync
                    // interceptor.
                    builder.addInterceptor(NtpTimeSync.INSTANCE);

                    builder.connectTimeout(15L, TimeUnit.SECONDS);
                    builder.writeTimeout(60L, TimeUnit.SECONDS);
                    builder.readTimeout(60L, TimeUnit.SECONDS);


                    client = builder.build();
                }
            }
        }
        return client;
    }

    /** 上传数据，结果通过 Listener 回调。 */
    public static void upload(Context ctx, @NonNull RequestBuilder builder, @NonNull Listener callback) {
        // With a null Context the connectivity check is skipped and the upload is attempted; when
        // offline, the listener gets onResult(true) and nothing is sent.
        if (ctx != null && !isNetworkAvailable(ctx)) {
            callback.onResult(true);
            return;
        }

        // With null extras the count passed on is zero.
        int eventCount = builder.extras != null ? builder.extras.size() : 0;
        UploadResponseCallback innerCallback = new UploadResponseCallback(callback, ctx, eventCount);
        try {
            String json = builder.buildSignedBody(ctx);

            AnalyticsConfig config = AnalyticsConfig.INSTANCE;
            String token = config.pushToken;
            // The stored value is read only while the cached field is null; if it is empty, url()
            // throws and the catch below reports onResult(false).
            if (token == null) {
                token = KeyValueStore.getString("lUFLjUFn", "");
                config.pushToken = token;
            }

            OkHttpClient client = getClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(token);
            requestBuilder.method("POST", RequestBody.create(JSON_MEDIA_TYPE, json));
            client.newCall(requestBuilder.build()).enqueue(innerCallback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false);
        }
    }

    /** 检查网络连接状态。 */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Any error while reaching the connectivity service counts as no network.
            return info != null && info.isAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
