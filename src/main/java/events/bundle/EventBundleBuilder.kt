package events.bundle

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONArray

object EventBundleBuilder {

    @JvmStatic
    fun createEventParams(eventType: RemoteServiceWrapper.EventType, appId: String, events: List<AppEvent>): Bundle? {
        return try {
            // While the crash shield flags this class as crashing, no bundle is built and callers
            // get null.
            if (CrashShieldHandler.isObjectCrashing(EventBundleBuilder::class.java)) {
                null
            } else {
                Bundle().apply {
                    putString("event", eventType.toString())
                    putString("app_id", appId)
                    if (RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS == eventType) {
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
            CrashShieldHandler.handleThrowable(e, EventBundleBuilder::class.java)
            null
        }
    }

    fun buildCustomEventsArray(appId: String, events: List<AppEvent>): JSONArray? = try {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            null
        } else {
            val eventsArray = JSONArray()
            // Deactivated events are dropped from a copy, so the caller's list keeps its events.
            val eventList = ArrayList(events)
            EventDeactivationManager.processEvents(eventList)
            // Any failure reading the flag counts as not allowed, so implicit events are dropped.
            val implicitLoggingAllowed = if (CrashShieldHandler.isObjectCrashing(this)) {
                false
            } else try {
                FetchedAppSettingsManager.queryAppSettings(appId, false)?.supportsImplicitLogging() ?: false
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
                false
            }
            for (event in eventList) {
                // An event without a checksum is accepted; one with a checksum must match the
                // value recomputed from its JSON.
                val isValid = event.isChecksumValid
                // Explicit events always pass; implicit ones need implicit logging
                // allowed.
                val isValidImplicit = !event.isImplicit || (implicitLoggingAllowed && event.isImplicit)
                // events with a mismatching checksum are skipped
                if (isValid && isValidImplicit) {
                    eventsArray.put(event.jsonObject)
                }
            }
            eventsArray
        }
    } catch (e: Throwable) {
        CrashShieldHandler.handleThrowable(e, this)
        null
    }
}
