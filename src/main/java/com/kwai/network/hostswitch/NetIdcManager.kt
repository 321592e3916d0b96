/*
 * Keeps, for each host key, the host currently in use and a group of candidate hosts whose first
 * entry is the main one. Lookups read getHostMap, and switches go through putHost, which also
 * saves the whole in-use map as JSON in private SharedPreferences on a background task.
 * tryBackToMainHost probes the main host and switches back to it when it answers. All maps are
 * created lazily on first access.
 */
package com.kwai.network.hostswitch

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.kuaishou.commercial.utility.ioc.ServiceManager
import java.net.InetAddress
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object NetIdcManager {

    /**
     * Built lazily by the function objects below; unlike hostMap, these are plain LinkedHashMaps,
     * not concurrent ones.
     */
    private val hostConfigs = lazy { HostConfigMapFactory() }
    /**
     * Starts with a single "api" flag set to false.
     */
    private val apiFlags = lazy { ApiFlagMapFactory().apply { put("api", AtomicBoolean(false)) } }
    private val hostMap = lazy { ConcurrentHostMapFactory() }
    private val hostGroups = lazy { HostGroupMapFactory() }
    val seed by lazy { TimeSeedFactory() }
    @Volatile
    @JvmField
    var ready = false
    @JvmField
    var netIdcSwitch: Boolean? = null
    lateinit var applicationContext: Context
    @JvmField
    var enabledFlag = false


    fun resolveHost(host: String, url: String): String? {
        return try {
            getHostMap()[host]?.takeIf { it.isNotEmpty() } ?: Uri.parse(url).host
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun tryBackToMainHost(host: String): Boolean {
        var usingComplete = false
        val mainHostStr = NetIdcManager.getMainHost(host)
        val usingHostStr = NetIdcManager.getHostMap()[host] ?: ""
        //是否使用的主host
        if (TextUtils.equals(usingHostStr, mainHostStr)) {
            usingComplete = true
        }
        var pingSuccess = false
        // No probe when the group is missing; the probe resolves the name and waits up to 3000 ms,
        // blocking the caller.
        if (mainHostStr.isNotEmpty() && !usingComplete) {
            try {
                pingSuccess = InetAddress.getByName(mainHostStr).isReachable(3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (pingSuccess) {
                NetIdcManager.putHost(host, mainHostStr)
            }
        }

        Logger.log(
            "NetIdcManager",
            "tryBack2MainHost hostType = $host usingHost = $usingHostStr mainHost = $mainHostStr pingSuccess = $pingSuccess"
        )
        // True when already on the main host or the main host answered the probe.
        return pingSuccess || usingComplete

    }

    /**
     * Empty string when the group is missing or empty.
     */
    fun getMainHost(host: String) = getHostGroups()[host]?.getOrNull(0) ?: ""


    fun isNetIdcEnabled(): Boolean {
        // Read once from the switch config, defaulting to true when the service is absent; later
        // calls return the cached value.
        if (netIdcSwitch == null) {
            val switchConfig = ServiceManager.get(SwitchConfig::class.java)
            netIdcSwitch = switchConfig?.getBoolean(SwitchKey.SWITCH_ENABLE_FEATURE_NET_IDC, true) ?: true
        }
        return netIdcSwitch!!
    }

    fun getHostMap() = hostMap.value
    fun getApiFlags() = apiFlags.value

    @Synchronized
    fun putHost(host: String, bestHost: String) {
        getHostMap()[host] = bestHost
        // 缓存当前的host
        AllianceSdk.runAsync(HostCacheSaver)
    }

    fun getHostConfigs() = hostConfigs.value
    fun getHostGroups() = hostGroups.value
    /**
     * All four must hold, so the manager stays unavailable until setup marks it ready and fills
     * both maps.
     */
    fun isAvailable() = ready && ::applicationContext.isInitialized && !getHostGroups().isEmpty() && !getHostMap().isEmpty()

    object HostConfigMapFactory : kotlin.Function0<MutableMap<String, HostConfig>> {
        override fun invoke(): MutableMap<String, HostConfig> {
            return LinkedHashMap()
        }
    }

    object ConcurrentHostMapFactory : Function0<ConcurrentHashMap<String, String>> {
        override fun invoke(): ConcurrentHashMap<String, String> {
            return ConcurrentHashMap()
        }
    }

    object HostGroupMapFactory : Function0<MutableMap<String, MutableList<String>>> {
        override fun invoke(): MutableMap<String, MutableList<String>> {
            return LinkedHashMap()
        }
    }

    object ApiFlagMapFactory : Function0<MutableMap<String, AtomicBoolean>> {
        override fun invoke(): MutableMap<String, AtomicBoolean> {
            return LinkedHashMap()
        }
    }

    object HostCacheSaver : Runnable{
        override fun run() {
            // Throws if applicationContext was never assigned before the first putHost.
            val context = applicationContext
            val hostConfigMap = getHostMap()
            // An empty map writes nothing, leaving any earlier saved value in place.
            if (hostConfigMap.isNotEmpty()) {
                val config = context.getSharedPreferences("net_idc_file_name", Context.MODE_PRIVATE).edit()
                config.putString("net_idc_key_current_using", JSONObject(hostConfigMap).toString())
                config.apply()
            }
        }

    }

    object TimeSeedFactory : Function0<kotlin.random.Random> {
        override fun invoke(): kotlin.random.Random {
            // 以当前时间戳的低32位和高32位作为种子
            val time = System.currentTimeMillis()
            return kotlin.random.Random(time)
        }

    }
}
