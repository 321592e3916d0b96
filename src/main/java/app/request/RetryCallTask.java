/*
 * Delayed resend scheduled by ApiClient.retry: run enqueues the stored call with the shared
 * callback. If enqueue throws, as it does with a null call or one already executed, this goes back
 * to ApiClient.retry with the same counter, so repeated failures still end in the -123 result.
 */
package app.request;

import androidx.core.util.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;

public final class RetryCallTask implements Runnable {
    public final Consumer listener;
    public final AtomicInteger retriesLeft;
    public final Callback callback;
    public final Call call;

    @Override
    public final void run() {
        Call call = this.call;
        Callback callback = this.callback;
        try {
            call.enqueue(callback);
        } catch (Throwable t) {
            t.printStackTrace();
            ApiClient.retry(call, callback, retriesLeft, listener);
        }
    }

    public RetryCallTask(Call call, Callback callback, AtomicInteger atomicInteger, Consumer consumer) {
        this.call = call;
        this.callback = callback;
        this.retriesLeft = atomicInteger;
        this.listener = consumer;
    }
}
