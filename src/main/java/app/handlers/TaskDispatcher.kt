package app.handlers

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.TextUtils
import android.util.JsonReader

import androidx.media3.common.u_2

import cloudbridge.CloudBridgeSettings
import cloudbridge.SettingsCallback

import com.google.common.collect.n0_2
import com.tencent.mmkv.MMKV

import app.common2.Analytics
import core.DeepLinkState
import app.common2.KeyValueStore

import crashparse.ReportJsonParser

import eventstore.EventStore

import exceptions.ExceptionFormatter

import java.io.IOException
import java.util.Locale

import mediautil.BundleUtil

import org.json.JSONException

import app.event.ScanSourceFlags

import sdk.GraphCall
import sdk.HttpMethod
import sdk.SdkConfig

import app.storage.MmkvInitializer

/**
 * kind picks the branch in f and g, and any other value takes the else branch.
 */
class TaskDispatcher(@JvmField val kind: Int) :
    androidx.media3.common.d_2.a_2<androidx.media3.common.d_2>, com.facebook.internal.m_2.a_2,
    EventStore.Mapper<Any, Any>, ReportJsonParser.ObjectParser<Any>, com.facebook.applinks.b_2.a_2 {
    /**
     * Each "route" query parameter, matched without regard to case, is trimmed and lowercased in
     * Locale.ENGLISH so the result does not change with the device locale.
     */
    override fun a(p0: com.facebook.applinks.b_2?) {
        var handled: Unit? = null
        val uri = p0?.a
        try {
            if (uri != null) {
                val queryParameterNames = uri.queryParameterNames
                if (queryParameterNames != null) {
                    for (paramName in queryParameterNames) {
                        if ("route".equals(paramName, ignoreCase = true)) {
                            val routeVal = uri.getQueryParameter(paramName)
                            val routeValFormatted = routeVal?.trim()?.lowercase(Locale.ENGLISH)
                            // A blank route is tracked as "null" and skipped, and the other
                            // parameters are still checked.
                            if (routeValFormatted.isNullOrEmpty()) {
                                Analytics.trackToolClick("get_deeplink", "null")
                                continue
                            }
                            if (!TextUtils.isEmpty("key_dlink_link")) {
                                try {
                                    // Checked again inside the lock so only one thread initializes
                                    // storage. Storage failures are swallowed and tracking still
                                    // runs.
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
                            Analytics.trackToolClick("get_deeplink", "success")
                        }
                    }
                    handled = Unit
                }
            }
            // Stays null only when the link, its URI or its query names are null. In that case the
            // fetching flag is cleared, and it is not cleared when no route was found.
            if (handled == null) {
                DeepLinkState.fetching.set(false)
                Analytics.trackToolClick("get_deeplink", "null")
            }
        } catch (throwable: Throwable) {
            // Any throwable while parsing also clears the fetching flag.
            DeepLinkState.fetching.set(false)
            Analytics.trackToolClick("deeplink_parse", "fail")
        }
    }

    override fun apply(p0: Any): Any {
        val sqLiteDatabase = p0 as SQLiteDatabase

        // The join yields one row per event, and distinct cuts it to one row per transport context
        // that has at least one event.
        val statement = "SELECT distinct t._id, t.backend_name, t.priority, t.extras " +
                "FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"

        val rawQueryResult = sqLiteDatabase.rawQuery(statement, arrayOf())

        return EventStore.withCursor(rawQueryResult, CursorDispatcher(9))
    }

    @Throws(IOException::class)
    override fun parse(p0: JsonReader): Any = ReportJsonParser.parseEntry(p0)

    override fun f(p0: Bundle): androidx.media3.common.d_2 = when (kind) {
        0 -> {
            val defaults = androidx.media3.common.i_2.Z
            val builder = androidx.media3.common.i_2.a_2().apply {
                // The class loader is set before any getParcelable call so the bundle can load the
                // parcelable classes it holds.
                p0.classLoader = BundleUtil::class.java.classLoader
                a = p0.getString(androidx.media3.common.i_2.c(0)) ?: defaults.n
                b = p0.getString(androidx.media3.common.i_2.c(1)) ?: defaults.u
                c = p0.getString(androidx.media3.common.i_2.c(2)) ?: defaults.v
                d = p0.getInt(androidx.media3.common.i_2.c(3), defaults.w)
                e = p0.getInt(androidx.media3.common.i_2.c(4), defaults.x)
                f = p0.getInt(androidx.media3.common.i_2.c(5), defaults.y)
                g = p0.getInt(androidx.media3.common.i_2.c(6), defaults.z)
                h = p0.getString(androidx.media3.common.i_2.c(7)) ?: defaults.B
                i =
                    p0.getParcelable(androidx.media3.common.i_2.c(8)) ?: defaults.C
                j = p0.getString(androidx.media3.common.i_2.c(9)) ?: defaults.D
                k = p0.getString(androidx.media3.common.i_2.c(10)) ?: defaults.E
                l = p0.getInt(androidx.media3.common.i_2.c(11), defaults.F)
                // Entries are read until the first missing index
                val initData = ArrayList<ByteArray>()
                var index = 0
                while (true) {
                    // A gap ends the list. With byte arrays at indexes 0, 1 and 3, only the first
                    // two are kept, and with none the list is empty.
                    val initDataAtPos = p0.getByteArray(androidx.media3.common.i_2.d(index)) ?: break
                    initData.add(initDataAtPos)
                    index++
                }
                m = initData
                // There is no default here, so an absent key leaves this null.
                n = p0.getParcelable(androidx.media3.common.i_2.c(13))
                o = p0.getLong(androidx.media3.common.i_2.c(14), defaults.I)
                p = p0.getInt(androidx.media3.common.i_2.c(15), defaults.J)
                q = p0.getInt(androidx.media3.common.i_2.c(16), defaults.K)
                r = p0.getFloat(androidx.media3.common.i_2.c(17), defaults.L)
                s = p0.getInt(androidx.media3.common.i_2.c(18), defaults.M)
                t = p0.getFloat(androidx.media3.common.i_2.c(19), defaults.N)
                u = p0.getByteArray(androidx.media3.common.i_2.c(20))
                v = p0.getInt(androidx.media3.common.i_2.c(21), defaults.P)
                val extras = p0.getBundle(androidx.media3.common.i_2.c(22))
                w = BundleUtil.fromNullableBundle(
                    androidx.media3.common.e_2.y,
                    extras
                ) as androidx.media3.common.e_2?
                x = p0.getInt(androidx.media3.common.i_2.c(23), defaults.R)
                y = p0.getInt(androidx.media3.common.i_2.c(24), defaults.S)
                z = p0.getInt(androidx.media3.common.i_2.c(25), defaults.T)
                A = p0.getInt(androidx.media3.common.i_2.c(26), defaults.U)
                B = p0.getInt(androidx.media3.common.i_2.c(27), defaults.V)
                C = p0.getInt(androidx.media3.common.i_2.c(28), defaults.W)
                D = p0.getInt(androidx.media3.common.i_2.c(29), defaults.X)
            }
            androidx.media3.common.i_2(builder)
        }
        else -> {
            // Integer.toString(0, 36) is "0", so the list is read from key "0".
            val parcelArrayList: ArrayList<Bundle>? =
                p0.getParcelableArrayList(
                    Integer.toString(
                        0,
                        Character.MAX_RADIX
                    )
                )
            val list = BundleUtil.fromBundleList(androidx.media3.common.i_2.a0, parcelArrayList, n0_2.x)
            u_2(*(list as List<androidx.media3.common.i_2>).toTypedArray())
        }
    }

    override fun g(p0: Boolean) {
        when (kind) {
            3 -> {
                if (p0) {
                    // Only true sets the flag, and a false call leaves it unchanged.
                    SdkConfig.featureEnabled = true
                }
            }
            else -> {
                if (p0) {
                    val tag = CloudBridgeSettings.tag
                    try {
                        val callback = SettingsCallback(0)
                        // A GET to "/cloudbridge_settings" plus the configured path segment, with
                        // SettingsCallback(0) handling the reply.
                        val request = GraphCall(
                            null,
                            "/cloudbridge_settings" + SdkConfig.getPathSegment(),
                            null,
                            HttpMethod.GET,
                            callback
                        )
                        // A tag that is not a String throws ClassCastException, which the
                        // JSONException handler below does not catch.
                        tag as String
                        synchronized(SdkConfig.lock) { }
                        request.send()
                    } catch (e: JSONException) {
                        tag as String
                        ExceptionFormatter.format(e)
                        synchronized(SdkConfig.lock) { }
                    }
                }
            }
        }
    }
}
