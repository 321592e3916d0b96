/*
 * Sends an AccountRecord to the billing server and delivers a parsed ApiResult through a Consumer,
 * retrying on failure. fetchResult builds a Call with buildCall, which either delegates to the
 * RequestFactory in BillingState or posts the record as JSON through the shared client from
 * getClient. The callback re-sends clones of the call through retry, which schedules a
 * RetryCallTask on RequestUtils.mainHandler. One AtomicInteger per fetch is shared by all
 * attempts, so every retry path draws on the same budget and ends with code -123 once it is spent.
 */
package app.request;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.google.gson.Gson;

import api.ApiResult;
import callback.RequestFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiClient {
    /**
     * Created lazily by getClient and shared by every HTTP call; it carries the signing
     * interceptor.
     */
    public static OkHttpClient okHttpClient;

    /**
     * Returns null when building throws, which fetchResult then meets as a failed enqueue.
     */
    public static Call buildCall(final AccountRecord request) {
        try {
            // A non-null RequestFactory replaces the HTTP path entirely, so host and path are not
            // read.
            RequestFactory rpcClient = BillingState.instance.rpcClient;
            if (rpcClient != null) {
                return rpcClient.getFile(request.token, request.userId);
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ServerSetting.rebase(BillingState.instance.host + BillingState.instance.path));

            String jsonString = new Gson().toJson(request);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            requestBuilder.method("POST", requestBody);

            Request build = requestBuilder.build();

            return getClient().newCall(build);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers end up sharing one
     * client.
     */
    public static OkHttpClient getClient() {
        if (okHttpClient == null) {
            synchronized (ApiClient.class) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.retryOnConnectionFailure(true);
                    builder.connectTimeout(10, TimeUnit.SECONDS);
                    // Caps the whole call at 30 seconds, including any retries the client makes on
                    // its own.
                    builder.callTimeout(30, TimeUnit.SECONDS);
                    builder.readTimeout(30, TimeUnit.SECONDS);
                    SignedRequestInterceptor requestInterceptor = new SignedRequestInterceptor();
                    builder.addInterceptor(requestInterceptor);
                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }

    public static void fetchResult(final AccountRecord request, final Consumer<ApiResult> consumer) {
        if (request == null) {
            // A null request is reported at once as a null result, and nothing is sent.
            consumer.accept(null);
            return;
        }
        // Three retries after the first send: retry passes while the counter reads 3, 2 and 1, and
        // the fourth failure sees 0 and yields -123, so there are at most four sends.
        final AtomicInteger retriesLeft = new AtomicInteger(3);
        final Callback callback = new Callback() {
            @Override
            public final void onFailure(@NonNull Call call, @NonNull IOException e) {
                // An OkHttp call can be executed only once, so each retry enqueues a clone.
                Call clone = call.clone();
                retry(clone, this, retriesLeft, consumer);
            }

            @Override
            public final void onResponse(@NonNull Call call, @NonNull Response response) {
                AtomicInteger atomicInteger = retriesLeft;
                Consumer<ApiResult> consumer2 = consumer;
                try {
                    String body = response.body().string();
                    RequestFactory rpcClient = BillingState.instance.rpcClient;
                    ApiResult result = rpcClient != null
                            ? rpcClient.getSession(body)
                            : new Gson().fromJson(body, ApiResult.class);
                    // Code 20001 asks for the request to be sent again
                    if (result != null && result.code == 20001) {
                        Call clone = call.clone();
                        retry(clone, this, atomicInteger, consumer2);
                    } else {
                        consumer2.accept(result);
                    }
                } catch (Throwable th) {
                    // A parse error or a missing body lands here and counts as a retry, not as a
                    // result.
                    Call clone2 = call.clone();
                    retry(clone2, this, atomicInteger, consumer2);
                }
            }
        };

        try {
            buildCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            // If buildCall returned null, the enqueue throws and this passes another null call;
            // RetryCallTask then fails to enqueue it and comes back to retry, so the attempts are
            // used up and the consumer gets -123.
            retry(buildCall(request), callback, retriesLeft, consumer);
        }
    }

    public static void retry(Call call, Callback callback, AtomicInteger atomicInteger, Consumer consumer) {
        // Each pass takes one from the shared counter; a value above zero schedules a resend 1000
        // ms later.
        if (atomicInteger.getAndDecrement() > 0) {
            RequestUtils.mainHandler.postDelayed(new RetryCallTask(call, callback, atomicInteger, consumer), 1000L);
            return;
        }

        // Once the budget is gone, the consumer receives a result with code -123 instead of null,
        // so callers can tell exhausted retries apart from a null request.
        ApiResult result = new ApiResult();
        result.code = -123;
        consumer.accept(result);
    }
}
