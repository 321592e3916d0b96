package events.bundle

import android.os.Bundle
import app.sort.EventSorter
import app.util.ExceptionHandler
import com.facebook.appevents.c_2
import com.facebook.internal.q_2
import org.json.JSONArray

object EventBundleBuilder {

    @JvmStatic
    fun createEventParams(eventType: EventServiceWrapper.EventType, appId: String, events: List<c_2>): Bundle? {
        return try {
            // While ExceptionHandler flags this class as crashing, no bundle is built and callers
            // get null.
            if (ExceptionHandler.isCrashing(EventBundleBuilder::class.java)) {
                null
            } else {
                Bundle().apply {
                    putString("event", eventType.eventName)
                    putString("app_id", appId)
                    if (EventServiceWrapper.EventType.CUSTOM_APP_EVENTS == eventType) {
                        // A null array throws here; the outer catch reports it and returns null.
                        val customEventsArray = buildCustomEventsArray(appId, events)!!
                        if (customEventsArray.length() == 0) {
                            // Non-local return: a custom-events bundle whose events were all
                            // filtered out yields null instead of a bundle.
                            return null
                        }
                        putString("custom_events", customEventsArray.toString())
                    }
                }
            }
        } catch (e: Throwable) {
            ExceptionHandler.report(EventBundleBuilder::class.java, e)
            null
        }
    }

    fun buildCustomEventsArray(appId: String, events: List<c_2>): JSONArray? = try {
        if (ExceptionHandler.isCrashing(this)) {
            null
        } else {
            val eventsArray = JSONArray()
            // Sorting works on a copy, so the caller's list keeps its order.
            val eventList = ArrayList(events)
            EventSorter.sort(eventList)
            // Any failure reading the flag counts as not allowed, so implicit events are dropped.
            val implicitLoggingAllowed = if (ExceptionHandler.isCrashing(this)) {
                false
            } else try {
                q_2.h(appId, false)?.a ?: false
            } catch (e: Throwable) {
                ExceptionHandler.report(this, e)
                false
            }
            for (event in eventList) {
                val checksum = event.x
                // An event without a checksum is accepted; one with a checksum must match the
                // value recomputed from n.
                val isValid = checksum?.let { it == c_2.a_2.a(event.n.toString()) } ?: true
                // Events with u false always pass; those with u true need implicit logging
                // allowed.
                val isValidImplicit = !event.u || (implicitLoggingAllowed && event.u)
                // events with a mismatching checksum are skipped
                if (isValid && isValidImplicit) {
                    eventsArray.put(event.n)
                }
            }
            eventsArray
        }
    } catch (e: Throwable) {
        ExceptionHandler.report(this, e)
        null
    }
}
