package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FillRateTrackerTest {
    @Test
    public void fillRateIsTakenOverTheLastTenOutcomesOnly() {
        FillRateTracker tracker = new FillRateTracker(1.0);
        for (int i = 0; i < 10; i++) {
            tracker.recordFailure();
        }
        assertEquals(0.0, tracker.getFillRate(), 1e-9);
        // Each success now overwrites the oldest failure in the window.
        for (int i = 0; i < 6; i++) {
            tracker.recordSuccess();
        }
        assertEquals(0.6, tracker.getFillRate(), 1e-9);
        assertTrue(tracker.isReliable());
    }

    @Test
    public void aSourceIsNotReliableBeforeFourAttempts() {
        FillRateTracker tracker = new FillRateTracker(1.0);
        for (int i = 0; i < 3; i++) {
            tracker.recordSuccess();
        }
        assertEquals(1.0, tracker.getFillRate(), 1e-9);
        assertFalse(tracker.isReliable());
        tracker.recordSuccess();
        assertTrue(tracker.isReliable());
    }
}
