/*
 * Groups handlers from several libraries behind one class. The deferred app-link callback stores a
 * route value and reports analytics events, fromBundle decodes a Media3 Format or TrackGroup, and
 * onCompleted either flags custom-tab prefetching or requests cloudbridge settings. apply lists
 * the transport contexts that have rows in events, and parse reads one Crashlytics custom
 * attribute from JSON. The methods share no state besides the kind fixed at construction and
 * singletons they write, such as KeyValueStore, RemoteConfigBootstrap.fetching and FacebookSdk
 * flags; only fromBundle and onCompleted read kind.
 */
package app.handlers

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.TextUtils
import android.util.JsonReader

import androidx.media3.common.TrackGroup

import androidx.media3.common.Format
import androidx.media3.common.ColorInfo
import androidx.media3.common.DrmInitData
import androidx.media3.common.Metadata

import com.google.common.collect.ImmutableList
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.applinks.AppLinkData
import com.facebook.internal.FeatureManager
import com.tencent.mmkv.MMKV

import app.common2.Analytics
import app.common2.RemoteConfigBootstrap
import app.common2.KeyValueStore

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

import com.google.android.datatransport.runtime.TransportContext

import com.google.android.datatransport.runtime.util.PriorityMapping

import java.io.IOException
import java.util.Locale

import androidx.media3.common.util.BundleCollectionUtil


import org.json.JSONException

import app.event.ScanSourceFlags

import android.util.Base64
import androidx.media3.common.util.Util
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.Logger

import app.storage.MmkvInitializer

/**
 * kind picks the branch in fromBundle and g, and any other value takes the else branch.
 */
class TaskDispatcher(@JvmField val kind: Int) :
    FeatureManager.Callback,
    AppLinkData.CompletionHandler {
    /**
     * For each query parameter named route, matched case-insensitively, the trimmed lower-cased
     * value is stored under key_dlink_link and success is reported, while a blank value reports
     * "null" and moves on. Example: ?ROUTE=%20Home%20 stores "home".
     */
    override fun onDeferredAppLinkDataFetched(p0: AppLinkData?) {
        // handled becomes Unit once the URI has a query-parameter set, whether or not a route
        // parameter was in it; it stays null when the link or its URI is missing, the only path
        // without an exception that clears RemoteConfigBootstrap.fetching.
        var handled: Unit? = null
        val uri = p0?.targetUri
        try {
            if (uri != null) {
                val queryParameterNames = uri.queryParameterNames
                if (queryParameterNames != null) {
                    for (paramName in queryParameterNames) {
                        if ("route".equals(paramName, ignoreCase = true)) {
                            val routeVal = uri.getQueryParameter(paramName)
                            val routeValFormatted = routeVal?.trim()?.lowercase(Locale.ENGLISH)
                            if (routeValFormatted.isNullOrEmpty()) {
                                Analytics.sendEvent("get_deeplink", "null")
                                continue
                            }
                            if (!TextUtils.isEmpty("key_dlink_link")) {
                                try {
                                    // Double-checked initialization: the lock on MmkvInitializer's
                                    // class keeps two threads from initializing MMKV at once, and
                                    // the inner check skips it if another thread finished first. A
                                    // failure here is swallowed, so the success event below still
                                    // fires.
                                    if (KeyValueStore.mmkv == null) {
                                        synchronized(MmkvInitializer::class.java) {
                                            if (KeyValueStore.mmkv == null) {
                                                MmkvInitializer.initialize()
                                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                                            }
                                        }
                                    }
                                    KeyValueStore.mmkv?.encode("key_dlink_link", routeValFormatted)
                                } catch (throwable: Throwable) {
                                    // Ignored
                                }
                            }

                            ScanSourceFlags.checkDeepLinkSource()
                            Analytics.sendEvent("get_deeplink", "success")
                        }
                    }
                    handled = Unit
                }
            }
            if (handled == null) {
                RemoteConfigBootstrap.fetching.set(false)
                Analytics.sendEvent("get_deeplink", "null")
            }
        } catch (throwable: Throwable) {
            RemoteConfigBootstrap.fetching.set(false)
            Analytics.sendEvent("deeplink_parse", "fail")
        }
    }

    /**
     * Lists each transport context that has at least one row in events; distinct collapses a
     * context with several events into one row, and the builder reads columns 1 to 3.
     */
    fun apply(p0: Any): Any {
        val sqLiteDatabase = p0 as SQLiteDatabase

        val statement = "SELECT distinct t._id, t.backend_name, t.priority, t.extras " +
                "FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"

        val rawQueryResult = sqLiteDatabase.rawQuery(statement, arrayOf())

        // One TransportContext per row: backend name, priority and the Base64 extras (null stays null).
        return rawQueryResult.use { cursor ->
            generateSequence {
                // generateSequence stops at its first null, i.e. when moveToNext fails, and use
                // closes the cursor even if building a context throws.
                if (!cursor.moveToNext()) null else TransportContext.builder().setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    .setExtras(cursor.getString(3)?.let { Base64.decode(it, Base64.DEFAULT) }).build()
            }.toList()
        }
    }

    @Throws(IOException::class)
    fun parse(p0: JsonReader): Any = parseEntry(p0)

    /**
     * kind 0 decodes one Format; every other kind decodes a TrackGroup.
     */
    fun fromBundle(p0: Bundle): Any = when (kind) {
        0 -> {
            // defaults comes from an empty builder, so each absent key falls back to the builder's
            // own initial value.
            val defaults = Format.Builder().build()
            val builder = Format.Builder().apply {
                // The class loader is set before any getParcelable call so that Metadata and
                // DrmInitData can be unparcelled.
                p0.classLoader = BundleCollectionUtil::class.java.classLoader
                setId(p0.getString(Util.intToStringMaxRadix(0)) ?: defaults.id)
                setLabel(p0.getString(Util.intToStringMaxRadix(1)) ?: defaults.label)
                setLanguage(p0.getString(Util.intToStringMaxRadix(2)) ?: defaults.language)
                setSelectionFlags(p0.getInt(Util.intToStringMaxRadix(3), defaults.selectionFlags))
                setRoleFlags(p0.getInt(Util.intToStringMaxRadix(4), defaults.roleFlags))
                setAverageBitrate(p0.getInt(Util.intToStringMaxRadix(5), defaults.averageBitrate))
                setPeakBitrate(p0.getInt(Util.intToStringMaxRadix(6), defaults.peakBitrate))
                setCodecs(p0.getString(Util.intToStringMaxRadix(7)) ?: defaults.codecs)
                setMetadata(
                    p0.getParcelable<Metadata>(Util.intToStringMaxRadix(8)) ?: defaults.metadata)
                setContainerMimeType(p0.getString(Util.intToStringMaxRadix(9)) ?: defaults.containerMimeType)
                setSampleMimeType(p0.getString(Util.intToStringMaxRadix(10)) ?: defaults.sampleMimeType)
                setMaxInputSize(p0.getInt(Util.intToStringMaxRadix(11), defaults.maxInputSize))
                // Entries are read until the first missing index
                val initData = ArrayList<ByteArray>()
                var index = 0
                while (true) {
                    // Keys join the base-36 field index 12 ("c"), "_" and the base-36 entry index,
                    // e.g. "c_0", then "c_9", then "c_a" for the eleventh entry.
                    val initDataAtPos = p0.getByteArray(Util.intToStringMaxRadix(12) + "_" + Integer.toString(index, Character.MAX_RADIX)) ?: break
                    initData.add(initDataAtPos)
                    index++
                }
                setInitializationData(initData)
                // DrmInitData and projection data have no default and stay null when absent.
                setDrmInitData(p0.getParcelable<DrmInitData>(Util.intToStringMaxRadix(13)))
                setSubsampleOffsetUs(p0.getLong(Util.intToStringMaxRadix(14), defaults.subsampleOffsetUs))
                setWidth(p0.getInt(Util.intToStringMaxRadix(15), defaults.width))
                setHeight(p0.getInt(Util.intToStringMaxRadix(16), defaults.height))
                setFrameRate(p0.getFloat(Util.intToStringMaxRadix(17), defaults.frameRate))
                setRotationDegrees(p0.getInt(Util.intToStringMaxRadix(18), defaults.rotationDegrees))
                setPixelWidthHeightRatio(p0.getFloat(Util.intToStringMaxRadix(19), defaults.pixelWidthHeightRatio))
                setProjectionData(p0.getByteArray(Util.intToStringMaxRadix(20)))
                setStereoMode(p0.getInt(Util.intToStringMaxRadix(21), defaults.stereoMode))
                // Colour info is a nested bundle under index 22 and is decoded only when present.
                val extras = p0.getBundle(Util.intToStringMaxRadix(22))
                setColorInfo(if (extras == null) null else ColorInfo.fromBundle(
                    extras
                ))
                setChannelCount(p0.getInt(Util.intToStringMaxRadix(23), defaults.channelCount))
                setSampleRate(p0.getInt(Util.intToStringMaxRadix(24), defaults.sampleRate))
                setPcmEncoding(p0.getInt(Util.intToStringMaxRadix(25), defaults.pcmEncoding))
                setEncoderDelay(p0.getInt(Util.intToStringMaxRadix(26), defaults.encoderDelay))
                setEncoderPadding(p0.getInt(Util.intToStringMaxRadix(27), defaults.encoderPadding))
                setAccessibilityChannel(p0.getInt(Util.intToStringMaxRadix(28), defaults.accessibilityChannel))
                setCryptoType(p0.getInt(Util.intToStringMaxRadix(29), defaults.cryptoType))
            }
            builder.build()
        }
        else -> {
            // Formats are a bundle list under key "0" and the group id is under "1", defaulting to
            // ""; a missing list gives an empty format array.
            val parcelArrayList: ArrayList<Bundle>? =
                p0.getParcelableArrayList(
                    Integer.toString(
                        0,
                        Character.MAX_RADIX
                    )
                )
            // Each nested bundle is decoded with Format::fromBundle, i.e. the library's own Format
            // decoder.
            val list = if (parcelArrayList == null) ImmutableList.of() else BundleCollectionUtil.fromBundleList(Format::fromBundle, parcelArrayList)
            TrackGroup(p0.getString(Integer.toString(1, Character.MAX_RADIX), ""), *list.toTypedArray())
        }
    }

    override fun onCompleted(p0: Boolean) {
        when (kind) {
            3 -> {
                if (p0) {
                    // The flag is only ever set to true; a false result leaves its current value.
                    FacebookSdk.hasCustomTabsPrefetching = true
                }
            }
            else -> {
                if (p0) {
                    // canonicalName is nullable in Kotlin, hence the casts to String before each
                    // log call.
                    val tag = AppEventsCAPIManager::class.java.canonicalName
                    try {
                        // The reply goes to an internal AppEventsCAPIManager method looked up
                        // through reflection by its mangled name; the lookup runs inside the
                        // callback, so a missing method throws when the reply arrives, not here.
                        val callback = GraphRequest.Callback { AppEventsCAPIManager::class.java.getMethod("getCAPIGSettingsFromGraphResponse\$facebook_core_release", GraphResponse::class.java).invoke(AppEventsCAPIManager, it) }
                        // A GET to the app id's "/cloudbridge_settings", with the SDK's own (internal)
                        // settings handler taking the reply.
                        val request = GraphRequest(
                            null,
                            FacebookSdk.getApplicationId() + "/cloudbridge_settings",
                            null,
                            HttpMethod.GET,
                            callback
                        )
                        tag as String
                        Logger.log(LoggingBehavior.APP_EVENTS, tag, " \n\nCreating Graph Request: \n=============\n%s\n\n ", request)
                        // executeAsync returns without waiting, and the callback runs once the
                        // reply arrives; only a JSONException thrown while building or logging is
                        // caught, and it is logged with its stack trace.
                        request.executeAsync()
                    } catch (e: JSONException) {
                        tag as String
                        val trace = e.stackTraceToString()
                        Logger.log(LoggingBehavior.APP_EVENTS, tag, " \n\nGraph Request Exception: \n=============\n%s\n\n ", trace)
                    }
                }
            }
        }
    }

    companion object {
        // Reads one custom key/value entry; unknown keys are skipped.
        @Throws(IOException::class)
        private fun parseEntry(p0: JsonReader): CrashlyticsReport.CustomAttribute {
            // A repeated key overwrites its earlier value, and an absent key or value is left to
            // the builder's checks on build.
            val builder = CrashlyticsReport.CustomAttribute.builder()
            p0.beginObject()
            while (p0.hasNext()) {
                when (p0.nextName()) {
                    "key" -> builder.setKey(p0.nextString())
                    "value" -> builder.setValue(p0.nextString())
                    else -> p0.skipValue()
                }
            }
            p0.endObject()
            return builder.build()
        }
    }
}
