/*
 * Groups unrelated callbacks behind one class, with the constructor value kind choosing the branch
 * taken in accept, fromBundle and onCompleted. accept either dispatches an event entry or releases
 * a held source. fromBundle rebuilds Media3 clipping settings, a star rating or track-selector
 * parameters from a Bundle. onCompleted either enables the ML model manager or uploads stored
 * error reports, parse with its companion helper reads a Crashlytics thread and its frames from a
 * JsonReader, and saveMediaSource keeps the first attribution source it sees in KeyValueStore.
 */
package app.handlers

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.JsonReader

import androidx.media3.common.MediaItem
import androidx.media3.common.StarRating
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.facebook.internal.instrument.errorreport.ErrorReportHandler

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.platforminfo.LibraryVersionComponent

import app.common2.KeyValueStore

import events.EventDispatcher
import java.io.File
import java.io.IOException
import java.util.Collections

import org.json.JSONArray
import org.json.JSONException

import source.SourceRegistry

/**
 * kind is fixed at construction, so an instance always takes the same branch in each method; an
 * argument of the wrong type for that branch fails with ClassCastException at the cast.
 */
class ModeDispatcher(@JvmField val kind: Int) :
    Consumer<Any>, FeatureManager.Callback, LibraryVersionComponent.VersionExtractor<Context> {
    /**
     * kind 4 treats p0 as an EventDispatcher.Entry and dispatches it; every other kind treats it
     * as a SourceRegistry.Holder and releases its source.
     */
    override fun accept(p0: Any) {
        when (kind) {
            4 -> {
                p0 as EventDispatcher.Entry
                p0.dispatch()
            }
            else -> {
                p0 as SourceRegistry.Holder
                p0.source.release()
            }
        }
    }

    /**
     * Reads one thread object: frames are parsed in order into a read-only list, unknown keys are
     * skipped, and a repeated key overwrites its earlier value. name, importance and frames are
     * all required.
     */
    @Throws(IOException::class)
    fun parse(p0: JsonReader): Any {
        p0.beginObject()
        var name: String? = null
        var importance: Int? = null
        var frames: List<Any?>? = null
        while (p0.hasNext()) {
            when (p0.nextName()) {
                "frames" -> {
                    val frameList = ArrayList<Any?>()
                    p0.beginArray()
                    while (p0.hasNext()) {
                        frameList.add(parseFrame(p0))
                    }
                    p0.endArray()
                    frames = Collections.unmodifiableList(frameList)
                    if (frames == null) {
                        throw NullPointerException("Null frames")
                    }
                }
                "name" -> {
                    name = p0.nextString()
                    if (name == null) {
                        throw NullPointerException("Null name")
                    }
                }
                "importance" -> importance = p0.nextInt()
                else -> p0.skipValue()
            }
        }
        p0.endObject()
        // Collects every missing property before failing, e.g. an object holding only importance
        // fails with "Missing required properties: name frames".
        var missing = if (name == null) " name" else ""
        if (importance == null) {
            missing += " importance"
        }
        if (frames == null) {
            missing += " frames"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // The non-null assertions cannot fail, because the check above throws for any null; the
        // cast is unchecked because frames holds parseFrame results typed as Any?.
        @Suppress("UNCHECKED_CAST")
        return CrashlyticsReport.Session.Event.Application.Execution.Thread.builder().setName(name!!)
            .setImportance(importance!!).setFrames(frames as List<CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame>).build()
    }

    /**
     * Gives the app's minimum SDK level as a decimal string, or an empty string when
     * applicationInfo is null.
     */
    override fun extract(p0: Context): String = p0.applicationInfo?.minSdkVersion?.toString() ?: ""

    fun fromBundle(p0: Bundle): Any {
        when (kind) {
            // Keys are the base-36 strings of indices 0 to 4. A missing start defaults to 0 and a
            // negative start fails checkArgument; a missing end defaults to Long.MIN_VALUE, the
            // only negative end accepted, and the three flags default to false.
            1 -> {
                val builder = MediaItem.ClippingConfiguration.Builder()
                val startPosition = p0.getLong(Util.intToStringMaxRadix(0), 0L)
                Assertions.checkArgument(startPosition >= 0L)
                builder.setStartPositionMs(startPosition)
                val endPosition = p0.getLong(Util.intToStringMaxRadix(1), Long.MIN_VALUE)
                Assertions.checkArgument(endPosition == Long.MIN_VALUE || endPosition >= 0L)
                builder.setEndPositionMs(endPosition)
                builder.setRelativeToLiveWindow(p0.getBoolean(Util.intToStringMaxRadix(2), false))
                builder.setRelativeToDefaultPosition(p0.getBoolean(Util.intToStringMaxRadix(3), false))
                builder.setStartsAtKeyFrame(p0.getBoolean(Util.intToStringMaxRadix(4), false))
                return builder.build()
            }
            2 -> {
                // The stored type field must equal 2 or checkArgument throws. A rating of -1.0f,
                // which is also the default when key 2 is absent, builds an unrated StarRating
                // with maxStars stars (5 when absent).
                Assertions.checkArgument(p0.getInt(Util.intToStringMaxRadix(0), -1) == 2)
                val maxStars = p0.getInt(Util.intToStringMaxRadix(1), 5)
                val rating = p0.getFloat(Util.intToStringMaxRadix(2), -1.0f)
                return if (rating == -1.0f) {
                    StarRating(maxStars)
                } else {
                    StarRating(maxStars, rating)
                }
            }
            else -> {
                // Every other kind reads all of its fields through
                // DefaultTrackSelector.Parameters.fromBundle.
                return DefaultTrackSelector.Parameters.fromBundle(p0)
            }
        }
    }

    override fun onCompleted(p0: Boolean) {
        when (kind) {
            7 -> {
                if (p0) {
                    // Skipped while the crash shield marks ModelManager as crashing. Exceptions
                    // from execute are dropped, and any other throwable is reported against
                    // ModelManager (ModelManager.enable does all three).
                    ModelManager.enable()
                }
            }
            else -> {
                // Any kind other than 7 uploads stored error reports, and only when p0 is true.
                if (p0) {
                    // Runs only when auto-logged app events are enabled and data processing is not restricted.
                    if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted) {
                        val reportsDir = InstrumentUtility.getInstrumentReportDir()

                        // With no instrument report directory no files are listed, so an empty
                        // array is sent.
                        val crashReports = if (reportsDir == null) {
                            arrayOf<File>()
                        } else {
                            ErrorReportHandler.listErrorReportFiles()
                        }

                        // Files that fail isValid are left out here and are never cleared by the
                        // callback.
                        val validReports = mutableListOf<ErrorReportData>()

                        for (file in crashReports) {
                            val fileObj = ErrorReportData(file)
                            if (fileObj.isValid) {
                                validReports.add(fileObj)
                            }
                        }

                        // Sorting comes before the cap below, so the reports kept are the first
                        // 1000 in ErrorReportData.compareTo order.
                        validReports.sortWith { a, b -> a.compareTo(b) }

                        // At most 1000 reports are sent
                        val errorReport = JSONArray()
                        // The loop walks every report; entries from index 1000 on are left out of
                        // the array but remain in validReports.
                        for (i in validReports.indices) {
                            if (i < 1000) {
                                errorReport.put(validReports[i])
                            }
                        }

                        InstrumentUtility.sendReports("error_reports", errorReport, GraphRequest.Callback { response ->
                            // A successful answer clears every valid report's file.
                            try {
                                // A JSONException while reading "success" is swallowed and leaves
                                // every file in place.
                                if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                                    validReports.forEach { it.clear() }
                                }
                            } catch (e: JSONException) {
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Advances the cursor one row and returns, boxed as Any, whether it landed on a row.
     */
    fun apply(p0: Any): Any = (p0 as Cursor).moveToNext()

    companion object {
        // Reads one stack frame; unknown keys are skipped.
        @Throws(IOException::class)
        private fun parseFrame(p0: JsonReader): CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame {
            // Keys absent from the JSON stay unset in the builder, so whether build succeeds
            // depends on the builder's own required-field checks.
            val builder = CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame.builder()
            p0.beginObject()
            while (p0.hasNext()) {
                when (p0.nextName()) {
                    "importance" -> builder.setImportance(p0.nextInt())
                    "file" -> builder.setFile(p0.nextString())
                    "offset" -> builder.setOffset(p0.nextLong())
                    "pc" -> builder.setPc(p0.nextLong())
                    "symbol" -> builder.setSymbol(p0.nextString())
                    else -> p0.skipValue()
                }
            }
            p0.endObject()
            return builder.build()
        }

        @JvmStatic
        fun saveMediaSource(params: Map<String, Any?>?) {
            // A null or empty map is ignored.
            if (params.isNullOrEmpty()) return
            try {
                val afStatus = params["af_status"]
                // An af_status of exactly "Organic" takes precedence, so "Organic" is stored even
                // when media_source is present.
                val mediaSource = if ("Organic" == afStatus)
                    "Organic" else params["media_source"]

                // Writes only while nothing is stored under key_media_source, so the first
                // non-empty source is kept and later calls never replace it; a value whose
                // toString is empty is not written.
                if (mediaSource != null &&
                    KeyValueStore.getString("key_media_source").isEmpty()
                ) {
                    val sourceString = mediaSource.toString()
                    if (sourceString.isNotEmpty()) {
                        KeyValueStore.putString("key_media_source", sourceString)
                    }
                }
            } catch (throwable: Throwable) {
                // Any throwable, including one from KeyValueStore, is printed and swallowed, so
                // callers never see it.
                throwable.printStackTrace()
            }
        }
    }
}
