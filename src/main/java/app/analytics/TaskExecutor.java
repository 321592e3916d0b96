package app.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pool for background work of the analytics module.
 */
public final class TaskExecutor {

    /**
     * Core size is processors+1 and the maximum is 2×processors+1; the task queue is unbounded.
     */
    public static final ThreadPoolExecutor executor;

    static {
        int available = Runtime.getRuntime().availableProcessors();
        int size = available + 1;
        int maxSize = (available * 2) + 1;
        executor = new ThreadPoolExecutor(
                size,
                maxSize,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
        // Idle core threads also exit after 1 second, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Submits a task to the shared thread pool.
     * If the pool does not accept the task it runs inline on the calling thread.
     *
     * @param task The task to execute.
     * @return The future, or null if executed inline.
     */
    public static Future submitTask(final Runnable task) {
        Future future = null;
        try {
            ExecutorService pool = executor;
            Future submitted = null;
            try {
                submitted = pool.submit(task);
            } catch (Throwable t) {
                // submission failed, fall through to inline execution
            }
            if (submitted == null) {
                // pool rejected the task: run it on the calling thread
                task.run();
            }
            future = submitted;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return future;
    }
}
