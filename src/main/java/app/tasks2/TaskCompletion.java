package app.tasks2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Marks a task done, for a thread waiting on it.
 */
public final class TaskCompletion {
    private final CountDownLatch done = new CountDownLatch(1);

    public void complete() {
        done.countDown();
    }

    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return done.await(timeout, unit);
    }
}
