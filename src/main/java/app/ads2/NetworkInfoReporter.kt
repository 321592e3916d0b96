/*
 * Builds one DbIdRequest from a list of AdSourceInfo requests, posts it through DbIdApi, and
 * returns the requests that got a priced answer, sorted with ValueDescComparator. A request
 * becomes an Entry only if its adSource (4, 11 or 26) resolves to a shared adapter in
 * AdCacheHolder whose source id is non-empty. The Config is filled with device and network details
 * cached in DeviceInfo. Response items are keyed by expireTime and matched back to requests
 * through adFormat, which is also sent as each entry's timestamp.
 */
package app.ads2

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.LongSparseArray
import adcache.AdCacheHolder
import adinfo.AdSourceInfo

object NetworkInfoReporter {
    /**
     * Created on the first call that has entries to send and reused by later calls. Because it is
     * a public var, assigning it replaces the client for every later call.
     */
    @JvmField
    var reporter: DbIdApi? = null

    /**
     * Always returns a new list. It is empty when context or requests is null or empty, when no
     * request yields an entry, or when posting throws. Matched requests are changed in place:
     * their priceInfo and price are set.
     */
    suspend fun fetchBidInfos(context: Context?, requests: ArrayList<AdSourceInfo>?): ArrayList<AdSourceInfo> {
        val resultList = ArrayList<AdSourceInfo>()
        if (context == null) {
            return resultList
        }
        if (requests == null || requests.isEmpty()) {
            return resultList
        }
        // Filled only after a successful post. When nothing is sent it stays empty, and every
        // request is dropped at the end.
        val priceInfoMap = LongSparseArray<AdPriceInfo>()

        var bidContent: DbIdRequest? = null

        if (!requests.isEmpty()) {
            val rs = DbIdRequest()
            bidContent = rs
            val entryList = ArrayList<DbIdRequest.Entry>()
            val config = DbIdRequest.Config()
            rs.setEntries(entryList)
            rs.setConfig(config)
            var source: AdSource?
            for (request in requests) {
                // Reset on each pass so that an adSource other than 4, 11 or 26 leaves source null
                // and is skipped, instead of reusing the previous adapter.
                source = null
                // Each adapter is created once and kept in AdCacheHolder, so all calls and
                // requests with the same adSource share one instance.
                when (request.adSource) {
                    4 -> {
                        if (AdCacheHolder.emptyPlacementAdapter == null) {
                            AdCacheHolder.emptyPlacementAdapter = EmptyPlacementAdapter()
                        }
                        source = AdCacheHolder.emptyPlacementAdapter
                    }
                    11 -> {
                        if (AdCacheHolder.facebookBidder == null) {
                            AdCacheHolder.facebookBidder = FacebookBidder()
                        }
                        source = AdCacheHolder.facebookBidder
                    }
                    26 -> {
                        if (AdCacheHolder.adSdkInitializer == null) {
                            AdCacheHolder.adSdkInitializer = AdSdkInitializer()
                        }
                        source = AdCacheHolder.adSdkInitializer
                    }
                }
                val placementId = source?.getSourceId()

                // A request with no adapter or an empty source id adds no entry. It can still be
                // priced below if some response item's expireTime equals its adFormat.
                if (placementId == null || placementId.isEmpty()) {
                    continue
                }
                val entry = DbIdRequest.Entry()
                entry.setLabel(placementId)
                // The final lookup matches request.adFormat against each response item's expireTime,
                // so both must carry the same value.
                entry.setTimestamp(request.adFormat)
                entry.setValue(request.pricePoint)
                // adType picks a fixed priority/status pair: 1 gives 320/50, 3 gives 1200/627, and
                // any other value gives 768/1024.
                when (request.adType) {
                    1 -> {
                        entry.setPriority(320)
                        entry.setStatus(50)
                    }
                    3 -> {
                        entry.setPriority(1200)
                        entry.setStatus(627)
                    }
                    else -> {
                        entry.setPriority(768)
                        entry.setStatus(1024)
                    }
                }
                entryList.add(entry)
            }
            // Config is filled only when at least one entry exists, since otherwise nothing is
            // sent.
            if (entryList.size > 0) {
                if (AdsGlobals.debugEnabled) {
                    config.setRetryCount(1)
                } else {
                    config.setRetryCount(0)
                }
                // The setters receive, in order: the device brand, the model, the screen width and
                // height in pixels, the OS release string and the API level.
                config.setRegion(android.os.Build.BRAND)
                config.setUserAgent(android.os.Build.MODEL)
                // Screen size, package name and operator name are cached in DeviceInfo. Each is
                // read from the system only while its cached value is unset (<= 0 or empty), so
                // later calls reuse the first values.
                if (DeviceInfo.screenWidth <= 0) {
                    DeviceInfo.screenWidth = Resources.getSystem().displayMetrics.widthPixels
                }
                config.setPlatform(DeviceInfo.screenWidth)
                if (DeviceInfo.screenHeight <= 0) {
                    DeviceInfo.screenHeight = Resources.getSystem().displayMetrics.heightPixels
                }
                config.setSdkVersion(DeviceInfo.screenHeight)
                config.setBidToken(DeviceInfo.getDeviceId(context))
                config.setPlacement(Build.VERSION.RELEASE)
                config.setFlags(Build.VERSION.SDK_INT)

                if (DeviceInfo.packageName.isEmpty()) {
                    DeviceInfo.packageName = context.packageName
                }
                config.setMediaType(DeviceInfo.packageName)

                if (TextUtils.isEmpty(DeviceInfo.networkOperator)) {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    DeviceInfo.networkOperator =  telephonyManager.getNetworkOperatorName()
                }
                config.setCountryCode(DeviceInfo.networkOperator)
                config.setLocale(DeviceInfo.getLocale(context))

                // Ethernet is checked first, VPN only when ethernet is down, and the active
                // network only when neither is up. A connecting interface counts as up, and an
                // exception leaves the flag false.
                var isEthernet = false
                try {
                    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                    isEthernet = (networkInfo != null && (networkInfo.state == NetworkInfo.State.CONNECTED || networkInfo.state == NetworkInfo.State.CONNECTING))
                } catch (e: Exception) {
                }
                var isVPN = false
                if (!isEthernet) {
                    try {
                        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_VPN)
                        isVPN = networkInfo != null && (networkInfo.state == NetworkInfo.State.CONNECTED || networkInfo.state == NetworkInfo.State.CONNECTING)
                    } catch (e: Exception) {
                    }
                }

                // Stays NT_NO when there is no active network or it is not available.
                var networkType = NetworkType.NT_NO
                if (isEthernet) {
                    networkType = NetworkType.NT_ETHERNET
                } else if (isVPN) {
                    networkType = NetworkType.NT_VPN
                } else {
                    var info: NetworkInfo? = null
                    try {
                        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        info = cm.getActiveNetworkInfo()
                    } catch (e: Exception) {
                    }

                    if (info != null && info.isAvailable()) {
                        if (info.type == ConnectivityManager.TYPE_WIFI) {
                            networkType = NetworkType.NT_WIFI
                        } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                            val subType: Int = info.subtype
                            // Unlisted subtypes fall back to the subtype name. For example, a name
                            // of "wcdma" in any case gives NT_3G, and anything else gives
                            // NT_UNKNOWN.
                            when (subType) {
                                TelephonyManager.NETWORK_TYPE_1xRTT,
                                TelephonyManager.NETWORK_TYPE_CDMA,
                                TelephonyManager.NETWORK_TYPE_EDGE,
                                TelephonyManager.NETWORK_TYPE_GPRS,
                                TelephonyManager.NETWORK_TYPE_IDEN,
                                TelephonyManager.NETWORK_TYPE_GSM -> networkType = NetworkType.NT_2G
                                TelephonyManager.NETWORK_TYPE_UMTS,
                                TelephonyManager.NETWORK_TYPE_EVDO_0,
                                TelephonyManager.NETWORK_TYPE_EVDO_A,
                                TelephonyManager.NETWORK_TYPE_HSDPA,
                                TelephonyManager.NETWORK_TYPE_HSPA,
                                TelephonyManager.NETWORK_TYPE_HSUPA,
                                TelephonyManager.NETWORK_TYPE_EVDO_B,
                                TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_HSPAP,
                                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> networkType = NetworkType.NT_3G
                                TelephonyManager.NETWORK_TYPE_LTE,
                                TelephonyManager.NETWORK_TYPE_IWLAN -> networkType = NetworkType.NT_4G
                                TelephonyManager.NETWORK_TYPE_NR -> networkType = NetworkType.NT_5G
                                else -> networkType = if (info.getSubtypeName().equals("TD-SCDMA", ignoreCase = true) || info.getSubtypeName().equals("WCDMA", ignoreCase = true) || info.getSubtypeName().equals("CDMA2000", ignoreCase = true)) NetworkType.NT_3G else NetworkType.NT_UNKNOWN
                            }
                        } else {
                            networkType = NetworkType.NT_UNKNOWN
                        }
                    }
                }
                // Turns the network type into a code string. For example, LTE maps to NT_4G and
                // sends "1". Types without a case, such as NT_5G, NT_UNKNOWN or NT_NO, send "0".
                var net = "0"
                when (networkType) {
                    NetworkType.NT_2G -> {
                        net = "6"
                    }
                    NetworkType.NT_3G -> {
                        net = "7"
                    }
                    NetworkType.NT_4G -> {
                        net = "1"
                    }
                    NetworkType.NT_WIFI -> {
                        net = "5"
                    }
                    NetworkType.NT_VPN -> {
                        net = "4"
                    }
                    NetworkType.NT_ETHERNET -> {
                        net = "2"
                    }
                    else -> {}
                }
                config.setNetworkName(net)
                config.resetAttempts()
            }
        }
        var shouldNotifyServer = false
        val entryList = bidContent?.entries
        if (entryList != null && entryList.isNotEmpty()) {
            shouldNotifyServer = true
        }
        // The server is contacted only when the built request has at least one entry.
        if (shouldNotifyServer) {
            // An exception while creating the client or posting returns the empty list, so every
            // request is discarded.
            try {
                if (reporter == null) {
                    reporter = DbIdApi.ApiFactory.create()
                }

                val response = reporter?.postDbId(bidContent!!)
                // Items without settings or bid are skipped. A later item with the same expireTime
                // overwrites an earlier one.
                response?.payload?.items?.let { list ->
                    for (item in list) {
                        item.settings?.bid?.let { bid ->
                            item.settings?.currency
                            priceInfoMap.put(item.expireTime, AdPriceInfo(bid.price, bid.networkName, AdDelegate(bid)))
                        }
                    }
                }
            } catch (e: Exception) {
                return resultList
            }
        }
        try {
            // Matching is by adFormat equal to expireTime. For example, a request with adFormat 7
            // takes the item whose expireTime is 7; without a match, its price is left unchanged.
            for (request in requests) {
                if (priceInfoMap.get(request.adFormat) != null) {
                    request.priceInfo = priceInfoMap.get(request.adFormat)
                    request.price = priceInfoMap.get(request.adFormat)?.price ?: 0.0
                }
            }
            resultList.addAll(requests)

            // Unmatched requests are removed, so the result holds only priced requests.
            val overdueList = ArrayList<AdSourceInfo>()
            for (info in resultList) {
                if (priceInfoMap.get(info.adFormat) == null) {
                    overdueList.add(info)
                }
            }
            resultList.removeAll(overdueList)

            // The list is rebuilt from a sorted copy. An exception in this block is swallowed, and
            // whatever resultList holds at that point is returned.
            @Suppress("UNCHECKED_CAST")
            val sortedResult = resultList.sortedWith(ValueDescComparator<AdSourceInfo>() as Comparator<AdSourceInfo>)
            resultList.clear()
            resultList.addAll(sortedResult)
        } catch (e: Exception) {
        }
        return resultList
    }
}
