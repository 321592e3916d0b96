package app.analytics2;

import android.content.Context;
import android.util.Log;

import app.analytics.BaseLaunchEvent;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's event client. Every event becomes a payload (UploadTask) built on the client's own
 * thread and kept in the outgoing queue; a flush hands the queue to the uploader, which is only
 * set where an event server is configured, so with none the payloads stay queued and are logged.
 */
public final class ConfigClient {
    public static final ConfigClient INSTANCE = new ConfigClient();
    public static final ConfigClient instance = INSTANCE;

    /** Receives the queued payloads on a flush; true when they were delivered. */
    public interface Uploader {
        boolean upload(List<JsonObject> payloads);
    }

    public final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean busy = new AtomicBoolean(false);
    public final ConcurrentHashMap<String, Future> activityFutures = new ConcurrentHashMap<>();
    public final List<JsonObject> queue = new ArrayList<>();
    public Context context;
    public boolean initialized;
    public boolean retryPending;
    public Object pending;
    public int retryCount;
    public int failCount;
    public int sentCount;
    public int pendingCount;
    public volatile Uploader uploader;

    /** Queues an event built from a name and its parameters, stamped with timestamp. */
    public void logEvent(String eventName, JsonObject params, long timestamp, boolean immediate) {
        executor.execute(new UploadTask(this, immediate, eventName, params, timestamp));
    }

    public void post(String eventName, JsonObject params, long timestamp, boolean immediate) {
        logEvent(eventName, params, timestamp, immediate);
    }

    public void applyConfig(String eventName, JsonObject params, long timestamp, boolean immediate) {
        logEvent(eventName, params, timestamp, immediate);
    }

    public void sendPayload(String eventName, JsonObject params, long timestamp, boolean immediate) {
        logEvent(eventName, params, timestamp, immediate);
    }

    /** Adds a built payload to the queue; an immediate one ("uo6w") flushes right away. */
    public void sendPayload(JsonObject payload, Runnable onQueued) {
        synchronized (queue) {
            queue.add(payload);
            pendingCount = queue.size();
        }
        Log.d("ConfigClient", payload.toString());
        if (payload.has("pc1u") && "uo6w".equals(payload.get("pc1u").getAsString())) {
            scheduleRetry(0, 0, -1);
        }
        if (onQueued != null) {
            onQueued.run();
        }
    }

    /** Flushes the queue after delayMs on the client thread; errorCode names what asked for it. */
    public void scheduleRetry(int delayMs, int errorCode, int attempt) {
        executor.schedule(this::flush, Math.max(delayMs, 0), TimeUnit.MILLISECONDS);
    }

    void flush() {
        Uploader target = uploader;
        if (target == null || !busy.compareAndSet(false, true)) {
            return;
        }
        try {
            List<JsonObject> batch;
            synchronized (queue) {
                batch = new ArrayList<>(queue);
            }
            if (batch.isEmpty()) {
                return;
            }
            if (target.upload(batch)) {
                synchronized (queue) {
                    queue.removeAll(batch);
                    pendingCount = queue.size();
                }
                sentCount += batch.size();
            } else {
                failCount++;
                retryPending = true;
            }
        } finally {
            busy.set(false);
        }
    }

    /** Counter types 1 (failures), 2 (sent) and 3 (pending) are the ones a reset may name. */
    public boolean isTypeValid(int type) {
        return type >= 1 && type <= 3;
    }

    /** Carrier for work queued on the client's thread. */
    public static class BaseTask {
    }

    /** Follow-up of a sent launch event: it marks the event reported and frees its session slot. */
    public final class JobTask implements Runnable {
        public final BaseLaunchEvent event;
        public Future future;

        public JobTask(BaseLaunchEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            activityFutures.remove(event.getSessionId(), future);
            event.markReported(true);
        }
    }
}
