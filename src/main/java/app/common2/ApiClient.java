/*
 * Talks to the PDF backend over one shared OkHttp client. buildRequest turns an endpoint and a
 * JSON body into a signed POST that carries device info, a nonce, a timestamp and the stored user
 * token. The file methods execute such requests synchronously and parse the reply into a Gson
 * JsonObject, returning null on any error. getToken supplies the user token: it starts a guest
 * login when none is stored and queues callers while that login runs. LoginCallback stores the
 * token a login returns and feeds the response to syncUserInfo, which records the user id, the
 * subscription and quotas, and rebuilds the ad setup when the subscription flag flips. Persistent
 * values live in the MMKV store held in KeyValueStore.mmkv, which this code opens lazily under the
 * MmkvInitializer lock.
 */
package app.common2;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import android.os.Build;
import android.text.TextUtils;

import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import config.AdConfig;
import ads2.AdUnitConfig;
import app.analytics.Platform;
import app.analytics.ReportUtils;
import app.codec.CodecUtils;
import app.device.DeviceInfo;
import app.reader.ReaderConfig;
import app.reader.ReaderConfigCoroutine;
import app.reader.ReaderListener;
import app.util2.ContextHelper;
import app.storage.MmkvInitializer;
import app.util2.NtpTimeSync;
import app.quota.Quota;
import app.login.AuthResult;
import app.login.LoginSessionManager;
import app.ads2.AdPriorityMap;
import app.ads2.AdsGlobals;
import app.request.ServerSetting;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {

    /**
     * Built once by getHttpClient; it is volatile so the unlocked null test in the double-checked
     * pattern sees a fully built client.
     */
    public static volatile okhttp3.OkHttpClient client;
    /**
     * True from the moment getToken starts a guest login until LoginCallback clears it on response
     * or failure. It is set only while holding the pendingLoginCallbacks monitor, but cleared
     * without it.
     */
    public static volatile boolean loginInProgress;
    /**
     * Latches after the first non-zero user_id reaches syncUserInfo, so KEY_USER_ID is written and
     * ItemRegistry.register runs at most once per process.
     */
    public static volatile boolean userIdSaved;
    @NotNull
    public static final ApiClient INSTANCE = new ApiClient();
    /**
     * Content type for every body built by buildRequest.
     */
    public static final okhttp3.MediaType JSON_MEDIA_TYPE = okhttp3.MediaType.get("application/json; charset=utf-8");

    private ApiClient() {
    }

    /**
     * Callbacks that asked for a token while a login was already running. Access is guarded by
     * synchronizing on the list itself.
     */
    @NotNull
    public static final ArrayList<Function1<String, Unit>> pendingLoginCallbacks = new ArrayList<>(1);

    /**
     * Supplies the user token to callback. With a non-empty stored token, the callback runs at
     * once on the calling thread and true is returned. Otherwise the first caller starts a guest
     * login and gets true, while callers arriving during that login are queued and get false. A
     * null callback that arrives during a running login is dropped.
     */
    public static boolean getToken(@NotNull Function1 callback) {
        String token = "";
        if (!TextUtils.isEmpty("KEY_USER_TOKEN")) {
            try {
                // The store is opened lazily with double-checked locking on MmkvInitializer.class, and
                // MmkvInitializer.init must run before defaultMMKV. Any failure while reading is
                // swallowed and leaves the token empty, which leads to a login.
                if (KeyValueStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.init();
                            KeyValueStore.mmkv = MMKV.defaultMMKV();
                        }
                    }
                }
                MMKV mmkv = KeyValueStore.mmkv;
                if (mmkv != null) {
                    String stored = mmkv.decodeString("KEY_USER_TOKEN", "");
                    if (stored != null) {
                        token = stored;
                    }
                }
            } catch (Throwable e) {
            }
        }

        if (token.length() > 0) {
            callback.invoke(token);
            return true;
        }
        ArrayList<Function1<String, Unit>> pending = pendingLoginCallbacks;
        // The check and the set of loginInProgress happen under one lock, so two concurrent
        // callers cannot both start a login.
        synchronized (pending) {
            if (loginInProgress) {
                // A guest login is already running; the callback waits for its result.
                if (callback != null) {
                    pending.add(callback);
                }
                return false;
            }
            loginInProgress = true;
        }
        // The login starts outside the lock. The first caller's callback is not queued; it goes to
        // the listener directly.
        DeviceInfo.instance.fetchGuestLogin(new GuestLoginListener(callback));
        return true;
    }

    /**
     * Launches a PendingFlushContinuation with the callback and token in GlobalScope on the main
     * dispatcher and returns without waiting. LoginCallback passes null for the token when a login
     * produced none.
     */
    public static void dispatchToken(String token, Function1 callback) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PendingFlushContinuation(callback, token, null));
    }

    /**
     * Lazily builds the single client with double-checked locking on ApiClient.class. Connection
     * failures are retried, the connect timeout is 15 s, and read and write are 60 s each.
     * downloadFile derives clients from this one with newBuilder, which keeps its connection pool.
     */
    public static okhttp3.OkHttpClient getHttpClient() {
        okhttp3.OkHttpClient resolvedClient = client;
        if (resolvedClient == null) {
            synchronized (ApiClient.class) {
                resolvedClient = client;
                if (resolvedClient == null) {
                    okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                    builder.retryOnConnectionFailure(true);
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.connectTimeout(15L, unit);
                    builder.writeTimeout(60L, unit);
                    builder.readTimeout(60L, unit);
                    // Assigns the volatile field and the local in one step, so the return below
                    // never reads the field again.
                    resolvedClient = client = builder.build();
                }
            }
        }
        return resolvedClient;
    }

    /**
     * Returns an unexecuted Call, so the caller chooses execute or enqueue. Returns null if
     * building the request throws.
     */
    public final okhttp3.Call checkGooglePurchase(String productId, String productToken) {
        okhttp3.Call callIn = null;
        try {
            JsonObject payload = new JsonObject();
            payload.addProperty("product_id", productId);
            payload.addProperty("purchase_token", productToken);
            okhttp3.Request request = buildRequest(this, "/pay/google_check", payload.toString());
            callIn = getHttpClient().newCall(request);
        } catch (Throwable e) {
        }
        return callIn;
    }

    /**
     * Blocking: the call executes on the calling thread, so it must run off the Android main
     * thread. The reply body is parsed whatever the HTTP status. An empty body, non-JSON text or
     * any network error yields null.
     */
    public final JsonObject listFiles() {
        try {
            okhttp3.Request request = buildRequest(this, "/file/list", "{}");
            okhttp3.Call call = getHttpClient().newCall(request);
            okhttp3.ResponseBody body = call.execute().body();
            String responseStr = body != null ? body.string() : null;
            return responseStr != null ? (JsonObject) GsonUtils.getGson().fromJson(responseStr, JsonObject.class) : null;
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
    }

    /**
     * Same blocking pattern as listFiles, posting {"file_id": fileId}.
     */
    public final JsonObject getDownloadUrl(@NotNull String fileId) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("file_id", fileId);
            okhttp3.Request request = buildRequest(this, "/file/download_url", GsonUtils.getGson().toJson(json));

            okhttp3.Call call = getHttpClient().newCall(request);
            okhttp3.ResponseBody body = call.execute().body();

            String responseStr = body != null ? body.string() : null;
            return responseStr != null ? (JsonObject) GsonUtils.getGson().fromJson(responseStr, JsonObject.class) : null;
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
    }

    /**
     * file_size goes as a JSON number, so 2048 bytes for a.pdf posts
     * {"file_name":"a.pdf","file_size":2048}.
     */
    public final JsonObject requestUploadPreset(long fileSize, @NotNull String fileName) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("file_name", fileName);
            json.addProperty("file_size", fileSize);

            okhttp3.Request request = buildRequest(this, "/file/upload_preset", GsonUtils.getGson().toJson(json));
            okhttp3.Call call = getHttpClient().newCall(request);
            okhttp3.ResponseBody body = call.execute().body();
            String responseStr = body != null ? body.string() : null;
            return responseStr != null ? (JsonObject) GsonUtils.getGson().fromJson(responseStr, JsonObject.class) : null;
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
    }

    public final JsonObject uploadAfter(long fileId) {
        try {
            JsonObject json = new JsonObject();
            // The long id is sent as a JSON string, so 42 becomes "42", matching the string ids
            // the other file calls take.
            json.addProperty("file_id", String.valueOf(fileId));
            okhttp3.Request request = buildRequest(this, "/file/upload_after", json.toString());

            okhttp3.Call call = getHttpClient().newCall(request);
            okhttp3.ResponseBody body = call.execute().body();
            String responseStr = body != null ? body.string() : null;
            return responseStr != null ? (JsonObject) GsonUtils.getGson().fromJson(responseStr, JsonObject.class) : null;
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
    }


    /**
     * Blocking like listFiles; returns the parsed reply or null.
     */
    public final JsonObject getDownloadCode(@NotNull String fileId) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("file_id", fileId);

            okhttp3.Request request = buildRequest(this, "/file/download_code", json.toString());

            okhttp3.Call call = getHttpClient().newCall(request);
            okhttp3.ResponseBody body = call.execute().body();
            String responseStr = body != null ? body.string() : null;

            return responseStr != null ? (JsonObject) GsonUtils.getGson().fromJson(responseStr, JsonObject.class) : null;
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
    }


    public final JsonObject deleteFile(@NotNull String fileId) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            // Wraps the single id in a one-element list, so the body has the same
            // {"file_ids":[...]} shape that deleteFiles sends to /file/delete.
            body.put("file_ids", kotlin.collections.CollectionsKt.arrayListOf(fileId));
            String jsonBody = GsonUtils.getGson().toJson(body);
            okhttp3.Request request = buildRequest(this, "/file/delete", jsonBody);

            okhttp3.Call call = getHttpClient().newCall(request);
            okhttp3.ResponseBody responseBody = call.execute().body();
            String responseStr = responseBody != null ? responseBody.string() : null;

            return responseStr != null ? (JsonObject) GsonUtils.getGson().fromJson(responseStr, JsonObject.class) : null;
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
    }


    /**
     * An empty list still sends {"file_ids":[]} to the server.
     */
    public final JsonObject deleteFiles(@NotNull ArrayList<String> list) {
        try {
            HashMap<String, ArrayList<String>> body = new HashMap<>();
            body.put("file_ids", list);

            String jsonBody = GsonUtils.getGson().toJson(body);
            okhttp3.Request request = buildRequest(this, "/file/delete", jsonBody);

            okhttp3.Call call = getHttpClient().newCall(request);

            okhttp3.ResponseBody responseBody = call.execute().body();
            String responseStr = responseBody != null ? responseBody.string() : null;

            return responseStr != null ? (JsonObject) GsonUtils.getGson().fromJson(responseStr, JsonObject.class) : null;
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the signed POST for endPoint, with content as its JSON body. Header order matters:
     * base, nonce and timestamp are inserted first and signed, then sign is added, then token. The
     * token is therefore sent but not covered by the signature.
     */
    public static okhttp3.Request buildRequest(ApiClient apiClient, String endPoint, String content) {
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        String baseStr;
        try {
            JSONObject baseInfo = new JSONObject();
            // base carries device and locale details as one JSON string. If building it throws
            // JSONException, the header is an empty string, and that empty value is what gets
            // signed.
            baseInfo.put("os", 1);
            DeviceInfo deviceInfo = DeviceInfo.instance;
            baseInfo.put("device_id", deviceInfo.getDeviceId());
            baseInfo.put("device_model", ReportUtils.getDeviceName());
            Locale locCur = LocaleUtils.getCurrentLocale();
            // Falls back to the application context's locale when no current locale is set.
            if (locCur == null) {
                locCur = LocaleUtils.getLocaleFromContext(ApplicationAllLovePDF.Companion.getInstance());
            }

            baseInfo.put("app_lang", CodecUtils.encodeLocale(locCur));
            baseInfo.put("sys_lang", CodecUtils.encodeLocale(Platform.getLocale()));
            baseInfo.put("app_version", ContextHelper.getVersionName(ApplicationAllLovePDF.Companion.getInstance()));
            baseInfo.put("sys_version", String.valueOf(Build.VERSION.SDK_INT));
            // Whole hours east of UTC, truncated toward zero by integer division. +5:30 is
            // 19,800,000 ms and gives "5"; -3:30 gives "-3". getRawOffset excludes daylight
            // saving, so summer time does not change this value.
            baseInfo.put("time_zone", String.valueOf(TimeZone.getDefault().getRawOffset() / 3600000));
            String mediaSource = "";
            if (!TextUtils.isEmpty("key_media_source")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized (MmkvInitializer.class) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.init();
                                KeyValueStore.mmkv = MMKV.defaultMMKV();
                            }
                        }
                    }
                    MMKV mmkv = KeyValueStore.mmkv;
                    if (mmkv != null) {
                        String stored = mmkv.decodeString("key_media_source", "");
                        if (stored != null) {
                            mediaSource = stored;
                        }
                    }
                } catch (Throwable e) {
                }
            }
            baseInfo.put("media_source", mediaSource);
            baseInfo.put("guid", deviceInfo.getDeviceId());
            baseInfo.put("package_name", ApplicationAllLovePDF.Companion.getInstance().getPackageName());
            baseInfo.put("channel", "ggps");
            baseStr = baseInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            baseStr = "";
        }
        headers.put("base", baseStr);
        // The nonce and timestamp differ per request, so each request gets a fresh sign value.
        headers.put("nonce", ReportUtils.randomAlphanumeric(10));
        headers.put("timestamp", String.valueOf(NtpTimeSync.now()));
        // The signature covers the headers in insertion order, joined as a query string, plus the salt.
        StringBuilder plaintext = new StringBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (plaintext.length() > 0) {
                plaintext.append("&");
            }
            plaintext.append(key);
            plaintext.append("=");
            plaintext.append(value);
        }
        // The salt follows the last value with no separator. For example, "base={...}&nonce=<10
        // chars>&timestamp=<now>" plus the salt is hashed, and the MD5 hex of that becomes sign.
        plaintext.append("SIGN_SALT_PLACEHOLDER");
        headers.put("sign", ReportUtils.md5HexOf(plaintext.toString()));

        String userToken = "";
        if (!TextUtils.isEmpty("KEY_USER_TOKEN")) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.init();
                            KeyValueStore.mmkv = MMKV.defaultMMKV();
                        }
                    }
                }
                MMKV mmkv = KeyValueStore.mmkv;
                if (mmkv != null) {
                    String stored = mmkv.decodeString("KEY_USER_TOKEN", "");
                    if (stored != null) {
                        userToken = stored;
                    }
                }
            } catch (Throwable e) {
            }
        }
        // Added after sign, so the token does not affect the signature. An empty string is sent
        // when no token is stored.
        headers.put("token", userToken);

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        // The app.server setting (ServerSetting) can point this base at another host.
        requestBuilder.url(ServerSetting.rebase("https://pdf-api.example/pdf/".concat(endPoint)));
        requestBuilder.method("POST", okhttp3.RequestBody.create(content, JSON_MEDIA_TYPE));

        // header() replaces rather than appends, so each key is sent once.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String key = header.getKey();
            String value = header.getValue();
            requestBuilder.header(key, value);
        }

        return requestBuilder.build();
    }

    /**
     * PUTs the ProgressRequestBody built from downloadTask as octet-stream to url exactly as
     * given, with none of buildRequest's signed headers. Returns true only for a 2xx status.
     * IOExceptions propagate to the caller, and try-with-resources closes the response.
     */
    public static boolean uploadFile(@NotNull String url, @NotNull DownloadTask downloadTask) throws IOException {
        okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/octet-stream");
        ProgressRequestBody body = new ProgressRequestBody(downloadTask, mediaType);

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("PUT", body);
        requestBuilder.addHeader("Content-Type", "application/octet-stream");
        okhttp3.Request request = requestBuilder.build();
        try (okhttp3.Response response = getHttpClient().newCall(request).execute()) {
            return response.isSuccessful();
        }
    }

    /**
     * Non-blocking: the call is enqueued, and TokenSaveCallback stores pushToken only after the
     * server answers with code 0. Errors while building the request are printed and nothing is
     * sent.
     */
    public final void uploadPushToken(@NotNull String pushToken) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("push_token", pushToken);

            okhttp3.Request request = buildRequest(this, "/user/push_token", json.toString());
            okhttp3.Call call = getHttpClient().newCall(request);
            call.enqueue(new TokenSaveCallback(pushToken));
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Blocking download into the path in task.name, through a per-call client that adds a
     * SessionInterceptor for task and otherwise keeps the shared client's pool and timeouts.
     * task.state records the outcome. It stays 1 after a written body or a null body. It becomes 5
     * for a non-2xx status (message from the response) or a body of unknown length, and 6 for an
     * IOException (its message, or empty if none).
     */
    public static void downloadFile(okhttp3.Request request, TaskState task) {
        try {
            okhttp3.OkHttpClient originalHttpClient = getHttpClient();
            okhttp3.OkHttpClient.Builder builder = originalHttpClient.newBuilder();
            SessionInterceptor sessionInterceptor = new SessionInterceptor(task);
            builder.addNetworkInterceptor(sessionInterceptor);
            okhttp3.OkHttpClient httpClient = builder.build();

            task.state = 1;
            try (okhttp3.Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                task.state = 5;
                task.message = response.message();
            } else {
                okhttp3.ResponseBody body = response.body();

                // contentLength() is -1 when the reply declares no length, for example a chunked
                // reply. Such a body counts as a failed download.
                if (body != null && body.contentLength() != -1L) {
                    ProgressResponseBody progressBody = body instanceof ProgressResponseBody ? (ProgressResponseBody) body : null;
                    // When the body is not a ProgressResponseBody nothing is written and state
                    // stays 1. Errors while writing are printed and set state 6.
                    // task.name is the destination path.
                    if (progressBody != null) {
                        File file = new File(task.name);
                        // Okio.sink opens the file for writing and replaces any existing content.
                        okio.Sink fileSink = okio.Okio.sink(file);
                        okio.BufferedSink bufferedSink = okio.Okio.buffer(fileSink);

                        okio.BufferedSource source = progressBody.source();
                        try {
                            bufferedSink.writeAll(source);
                        } catch (IOException e) {
                            e.printStackTrace();
                            task.state = 6;
                            task.message = e.getMessage() == null ? "" : e.getMessage();
                        } finally {
                            try {
                                bufferedSink.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (body != null) {
                    task.state = 5;
                    task.message = "download fail";
                }
            }
            }
        } catch (IOException e) {
            e.printStackTrace();
            task.state = 6;
            String message = e.getMessage();
            task.message = message == null ? "" : message;
        }
    }

    /**
     * Base OkHttp callback for the backend's JSON envelope. onResponse reads the body once, treats
     * code 0 as success and passes its data member to handleResult, which subclasses override. Any
     * exception while reading, parsing or inside handleResult is printed and routed to onFallback.
     */
    public static class ResponseCallback implements okhttp3.Callback {

        @Override
        public void onResponse(@NotNull okhttp3.Call call, @NotNull okhttp3.Response response) {
            try {
                okhttp3.ResponseBody body = response.body();
                // Defaults reported when the body or its code member is missing: code -1, no
                // result, not successful.
                int code = -1;
                JsonElement result = null;
                boolean success = false;
                if (body != null) {
                    String responseStr = body.string();
                    if (responseStr != null) {
                        JsonObject json = GsonUtils.getGson()
                                .fromJson(responseStr, JsonObject.class);
                        // An empty body parses to null, and a non-numeric code makes getAsInt
                        // throw. Either case lands in the catch below and calls onFallback.
                        JsonElement value = json.get("code");
                        if (value != null) {
                            code = value.getAsInt();
                        }
                        JsonElement data;
                        // Success comes from the envelope's code alone; the HTTP status is not
                        // checked. {"code":0,"data":{"token":"t"}} gives success with the data
                        // object as result. {"code":7,"data":{}} gives failure with a null result
                        // and code 7. {"code":0} alone gives success with a null result.
                        if (code == 0) {
                            try {
                                data = json.get("data");
                            } catch (Throwable tr) {
                                tr.printStackTrace();
                                data = null;
                            }
                            success = true;
                        } else {
                            data = null;
                        }
                        if (data != null) {
                            result = data;
                        }
                    }
                }
                handleResult(success, result, code);
            } catch (Throwable tr) {
                tr.printStackTrace();
                try {
                    onFallback();
                } catch (Throwable th) {
                }
            }
        }

        public void handleResult(boolean success, JsonElement result, int code) {
            throw null;
        }

        /**
         * Hook for parse and handler errors; by default it does nothing.
         */
        public void onFallback() {
        }

        @Override
        public void onFailure(@NotNull okhttp3.Call call, @NotNull IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a user-info object from the server to local state. It needs subscription_expire_time
     * and now_time. If either is missing, get returns null and the NullPointerException reaches
     * the caller, after the user-id step has already run.
     */
    public final void syncUserInfo(JsonObject json) {
        Long uid = ResponseParser.getLong(json, "user_id");
        long uidVal = uid != null ? uid : 0L;
        // A missing or zero user_id skips the id step. The check-and-set of userIdSaved happens
        // under the singleton's monitor, so concurrent syncs register at most once.
        if (uidVal != 0L) {
            synchronized (this) {
                if (!userIdSaved) {
                    userIdSaved = true;
                    if (!TextUtils.isEmpty("KEY_USER_ID")) {
                        try {
                            if (KeyValueStore.mmkv == null) {
                                synchronized (MmkvInitializer.class) {
                                    if (KeyValueStore.mmkv == null) {
                                        MmkvInitializer.init();
                                        KeyValueStore.mmkv = MMKV.defaultMMKV();
                                    }
                                }
                            }
                            MMKV mmkv = KeyValueStore.mmkv;
                            if (mmkv != null) {
                                mmkv.encode("KEY_USER_ID", uidVal);
                            }
                        } catch (Throwable e) {
                        }
                    }
                    ItemRegistry.register(ApplicationAllLovePDF.Companion.getInstance());
                }
            }
        }

        long expTime = json.get("subscription_expire_time").getAsLong();
        // Subscribed means the expiry is strictly after the server's now_time. An expiry of 1700
        // with now 1600 gives 1; equal values give 0.
        int isSubscribed = expTime > json.get("now_time").getAsLong() ? 1 : 0;

        KeyValueStore.putLong(expTime, "KEY_SUBSCRIPTION_EXP_TIME");
        KeyValueStore.putInt(isSubscribed, "KEY_SUBSCRIPTION_ENABLE");
        // The check time comes from the device clock in milliseconds, not from the server's
        // now_time.
        KeyValueStore.putLong(System.currentTimeMillis(), "KEY_SUBS_CHECK_TIME");

        // The quota, third-party login and membership updates are best effort. A failure in one
        // skips the ones after it, but not the subscription handling below.
        try {
            AuthResult authResult = GsonUtils.getGson().fromJson(json, AuthResult.class);
            LoginSessionManager.INSTANCE.postUsageQuota(new Quota(authResult.getMaxCapacity(), authResult.getMaxFlow(), authResult.getUseCapacity(), authResult.getUseFlow()));
            LoginSessionManager.INSTANCE.saveThirdPartyLogin(authResult);
            LoginSessionManager.INSTANCE.updateMembership(authResult.getMembershipStart(), authResult.getMembershipEnd());
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        boolean subscribed = isSubscribed == 1;
        // Everything below runs only when the subscription flag changes, so a repeated sync with
        // the same state does no ad or listener work.
        if (ReaderConfig.subscribed != subscribed) {
            ReaderConfig.subscribed = subscribed;
            if (!TextUtils.isEmpty("PAY_SECRET_INFO")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized (MmkvInitializer.class) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.init();
                                KeyValueStore.mmkv = MMKV.defaultMMKV();
                            }
                        }
                    }
                    MMKV mmkv = KeyValueStore.mmkv;
                    if (mmkv != null) {
                        mmkv.encode("PAY_SECRET_INFO", subscribed);
                    }
                } catch (Throwable tr) {
                }
            }
            boolean subscribedNow = ReaderConfig.subscribed;
            AdConfig adCnf = new AdConfig();
            boolean showAds = !ReaderConfig.subscribed;
            // Ad units are built only for non-subscribers. A subscriber's AdConfig keeps the ads
            // list that a new AdConfig starts with.
            if (!subscribedNow) {
                Pair unitsStats = AdUnitConfig.createAdConfigs();
                adCnf.ads = ReaderConfig.subscribed ? new ArrayList<>() : (List) unitsStats.getSecond();
            }

            app.state.AppState.showAds = showAds;

            ApplicationAllLovePDF.Companion.getInstance();
            AdPriorityMap cache = AdsGlobals.cacheHolder;
            // The first change creates the shared priority map; later changes update it in place.
            if (cache == null) {
                AdsGlobals.cacheHolder = new AdPriorityMap(adCnf);
            } else {
                cache.update(adCnf);
            }
            // Each listener gets its own ReaderConfigCoroutine, launched on the main dispatcher
            // with the new flag.
            for (Object cb : ReaderConfig.listeners) {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ReaderConfigCoroutine(cb, subscribedNow, null));
            }
        }
    }
}
