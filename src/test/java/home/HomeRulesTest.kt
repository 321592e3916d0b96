package home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.common2.KeyValueStore
import app.common2.ResponseParser
import app.event.PeriodicTicker
import app.eventbus.EventBus
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    /** The widget tip and the rating prompt are offered 20 h after the first start, then once per 20 h. */
    @Test
    fun tickerRunsTwentyHoursAfterTheFirstStartAndThenOncePerTwentyHours() {
        KeyValueStore.remove("NEXT_TICK_TIME")
        var runs = 0
        val tick = { runs++; Unit }
        KeyValueStore.putLong(System.currentTimeMillis(), "key_app_start_time")
        PeriodicTicker.runIfDue(tick)
        assertEquals(0, runs)
        KeyValueStore.putLong(System.currentTimeMillis() - 21 * 3_600_000L, "key_app_start_time")
        PeriodicTicker.runIfDue(tick)
        PeriodicTicker.runIfDue(tick)
        assertEquals(1, runs)
        KeyValueStore.putLong(System.currentTimeMillis() - 1, "NEXT_TICK_TIME")
        PeriodicTicker.runIfDue(tick)
        assertEquals(2, runs)
    }

    /** Home's screens hear the events posted under their name only while they are alive. */
    @Test
    fun eventsReachObserversOfTheirNameUntilTheObserverIsDestroyed() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val heard = ArrayList<Any>()
        EventBus.get().observe<FilesChangedEvent>(owner, FilesChangedEvent::class.java.name, Dispatchers.Main.immediate) { heard.add(it) }
        EventBus.get().post(FilesChangedEvent(), FilesChangedEvent::class.java.name)
        EventBus.get().post(ExitSelectionEvent(), ExitSelectionEvent::class.java.name)
        ShadowLooper.idleMainLooper()
        assertEquals(1, heard.size)
        assertTrue(heard[0] is FilesChangedEvent)

        owner.registry.currentState = Lifecycle.State.DESTROYED
        EventBus.get().post(FilesChangedEvent(), FilesChangedEvent::class.java.name)
        ShadowLooper.idleMainLooper()
        assertEquals(1, heard.size)
    }

    /** The cloud and account screens read the server's code, success flag, fields and list this way. */
    @Test
    fun serverAnswersAreReadFieldByFieldAndMissingFieldsReadAsNull() {
        val answer = JsonParser.parseString("""{"code":10101,"success":false,"msg":"expired","data":{"now_time":5,"list":[{"file_id":7}]}}""").asJsonObject
        assertEquals(10101, ResponseParser.getCode(answer))
        assertEquals(false, ResponseParser.parseSuccess(answer))
        assertEquals("expired", ResponseParser.getString(answer, "msg"))
        val data = answer.getAsJsonObject("data")
        assertEquals(5L, ResponseParser.getLong(data, "now_time"))
        assertEquals(7L, ResponseParser.getLong(ResponseParser.getList(data)!!.get(0).asJsonObject, "file_id"))
        assertNull(ResponseParser.getLong(data, "subscription_expire_time"))
        assertNull(ResponseParser.parseSuccess(data))
        assertNull(ResponseParser.getArray(answer))
    }
}
