package app.handlers

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.JsonReader

import appevents.EventsTask

import com.facebook.internal.g0_2

import app.common2.KeyValueStore

import crashmodel.ThreadReport
import crashparse.ReportJsonParser

import errorreport.ErrorReport
import errorreport.ErrorReportCallback
import errorreport.ErrorReportComparator

import events.EventDispatcher
import eventstore.EventStore

import instrument.ReportFileFilter
import instrument.ReportFiles

import java.io.File
import java.io.IOException
import java.util.Collections

import mediautil.Checks
import mediautil.Consumer

import ml.ModelManager

import org.json.JSONArray

import sdk.SdkConfig
import sdk.SdkSettings

import shield.CrashShield

import source.SourceRegistry

import trackselection.TrackSelector

import versions.VersionComponent

/**
 * kind picks the branch in every overridden method, and any value no branch names falls to the
 * else branch.
 */
class ModeDispatcher(@JvmField val kind: Int) :
    androidx.media3.common.d_2.a_2<androidx.media3.common.d_2>, Consumer<Any>, com.facebook.internal.m_2.a_2,
    EventStore.Mapper<Any, Any>, VersionComponent.Extractor, ReportJsonParser.ObjectParser<Any> {
    /**
     * Kind 4 expects an EventDispatcher.Entry and every other kind a SourceRegistry.Holder; an
     * argument of another type throws ClassCastException.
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

    @Throws(IOException::class)
    override fun parse(p0: JsonReader): Any {
        // Reads one JSON object into a ThreadReport. Unknown keys are skipped, and name,
        // importance and frames are all required.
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
                        frameList.add(ReportJsonParser.parseFrame(p0))
                    }
                    p0.endArray()
                    // Frames are wrapped read-only, so the parsed report's list cannot be changed
                    // later.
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
        // Each missing field adds a leading space and its name; an object holding only "name"
        // fails with "Missing required properties: importance frames".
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
        return ThreadReport(name, importance, frames)
    }

    /**
     * An app with no applicationInfo yields an empty string.
     */
    override fun extract(p0: Context): String = p0.applicationInfo?.minSdkVersion?.toString() ?: ""

    override fun f(p0: Bundle): androidx.media3.common.d_2 {
        when (kind) {
            1 -> {
                val builder = androidx.media3.common.k_2.b_2.a_2()
                // The start defaults to 0 when absent and must not be negative.
                val startPosition = p0.getLong(androidx.media3.common.k_2.b_2.a(0), 0L)
                Checks.checkArgument(startPosition >= 0L)
                builder.a = startPosition
                // Long.MIN_VALUE stands for "no end" and is the default. Any other end must be
                // zero or more.
                val endPosition = p0.getLong(androidx.media3.common.k_2.b_2.a(1), Long.MIN_VALUE)
                Checks.checkArgument(endPosition == Long.MIN_VALUE || endPosition >= 0L)
                builder.b = endPosition
                builder.c = p0.getBoolean(androidx.media3.common.k_2.b_2.a(2), false)
                builder.d = p0.getBoolean(androidx.media3.common.k_2.b_2.a(3), false)
                builder.e = p0.getBoolean(androidx.media3.common.k_2.b_2.a(4), false)
                return androidx.media3.common.k_2.c_2(builder)
            }
            2 -> {
                // The stored type field must equal 2, and an absent field reads as -1 and fails
                // the check.
                Checks.checkArgument(p0.getInt(androidx.media3.common.r_2.a(0), -1) == 2)
                val maxStars = p0.getInt(androidx.media3.common.r_2.a(1), 5)
                val rating = p0.getFloat(androidx.media3.common.r_2.a(2), -1.0f)
                // A rating of -1, which is also the default when absent, builds the object from
                // maxStars alone, with no rating.
                return if (rating == -1.0f) {
                    androidx.media3.common.r_2(maxStars)
                } else {
                    androidx.media3.common.r_2(maxStars, rating)
                }
            }
            else -> {
                // Every other kind reads all of its fields through
                // TrackSelector.ParametersBuilder.
                val parametersBuilder = TrackSelector.ParametersBuilder(p0)
                return TrackSelector.Parameters(parametersBuilder)
            }
        }
    }

    override fun g(p0: Boolean) {
        when (kind) {
            7 -> {
                if (p0) {
                    // Skipped while CrashShield marks ModelManager as crashing. Exceptions from
                    // execute are dropped, and any other throwable is reported against
                    // ModelManager.
                    if (!CrashShield.isCrashing(ModelManager::class.java)) {
                        try {
                            val task = EventsTask(1)
                            try {
                                SdkConfig.getExecutor().execute(task)
                            } catch (e: Exception) {
                                // Ignored
                            }
                        } catch (throwable: Throwable) {
                            CrashShield.handleThrowable(ModelManager::class.java, throwable)
                        }
                    }
                }
            }
            else -> {
                if (p0) {
                    // Runs only when SdkSettings is enabled and g0_2.u() is false.
                    if (SdkSettings.isEnabled() && !g0_2.u()) {
                        val reportsDir = ReportFiles.getReportsDir()

                        // A missing reports directory gives an empty array, so an empty JSON array
                        // is still sent.
                        val crashReports = if (reportsDir == null) {
                            arrayOf<File>()
                        } else {
                            reportsDir.listFiles(ReportFileFilter(1))
                        }

                        val validReports = mutableListOf<ErrorReport>()

                        for (file in crashReports) {
                            val fileObj = ErrorReport(file)
                            // Files without a message or a timestamp are never sent.
                            if (fileObj.message != null && fileObj.timestamp != null) {
                                validReports.add(fileObj)
                            }
                        }

                        // Sorting comes before the 1000 cap, so the comparator's order decides
                        // which reports are kept.
                        validReports.sortWith(ErrorReportComparator())

                        // At most 1000 reports are sent
                        val errorReport = JSONArray()
                        for (i in validReports.indices) {
                            if (i < 1000) {
                                errorReport.put(validReports[i])
                            }
                        }

                        // The callback gets every valid report, including any past the first 1000
                        // put in the array.
                        ReportFiles.sendReports("error_reports", errorReport, ErrorReportCallback(validReports))
                    }
                }
            }
        }
    }

    /**
     * Advances the cursor and returns whether it landed on a row.
     */
    override fun apply(p0: Any): Any = (p0 as Cursor).moveToNext()

    companion object {
        @JvmStatic
        fun saveMediaSource(params: Map<String, Any?>?) {
            // A null or empty map stores nothing.
            if (params.isNullOrEmpty()) return
            try {
                val afStatus = params["af_status"]
                // An "Organic" af_status wins over any media_source value.
                val mediaSource = if ("Organic" == afStatus)
                    "Organic" else params["media_source"]

                // The value is written once. It is stored only while the saved value is still
                // empty, so the first non-empty source is kept.
                if (mediaSource != null &&
                    KeyValueStore.getString("key_media_source").isEmpty()
                ) {
                    val sourceString = mediaSource.toString()
                    if (sourceString.isNotEmpty()) {
                        KeyValueStore.putString("key_media_source", sourceString)
                    }
                }
            } catch (throwable: Throwable) {
                // Every failure is printed and swallowed, so callers never see an exception.
                throwable.printStackTrace()
            }
        }
    }
}
