package app.common2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.reader.ReaderConfig;
import app.request.AppServer;
import kotlin.Unit;

/** The VIP state comes only from the server's answer; with no store connected a restore finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseStateTest {
    @ClassRule
    public static final AppServer.Rule server = new AppServer.Rule();

    @Test
    public void aGuestIsNotSubscribedAndARestoreWithoutTheStoreFindsNothing() throws Exception {
        // A fresh server knows no earlier session: start as a new install, with no token kept.
        KeyValueStore.remove("KEY_USER_TOKEN");
        ReaderConfig.subscribed = true;
        BlockingQueue<Boolean> answers = new ArrayBlockingQueue<>(2);
        ItemRegistry.fetchStatus(vip -> { answers.add(vip); return Unit.INSTANCE; });
        Boolean vip = null;
        for (int i = 0; i < 100 && vip == null; i++) {
            ShadowLooper.idleMainLooper();
            vip = answers.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Boolean.FALSE, vip);
        assertFalse(ReaderConfig.subscribed);
        assertTrue(KeyValueStore.mmkv.decodeString("KEY_USER_TOKEN", "").length() > 0);

        ItemRegistry.checkPurchases(found -> { answers.add(found); return Unit.INSTANCE; });
        assertEquals(Boolean.FALSE, answers.poll(1, TimeUnit.SECONDS));
    }
}
