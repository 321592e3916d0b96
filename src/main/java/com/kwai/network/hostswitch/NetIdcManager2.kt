/*
 * Chooses the host a network request goes to and signs the request. buildUrl swaps in the host
 * that NetIdcManager resolves for the current host type, adds an HMAC sign over the request
 * content, and appends every request parameter to the query. trySwitchHost moves a host type to a
 * random other host of its group when the request's host matches the recorded one; for "api" it
 * also stores a HostConfig timestamp. tryResetToMainHost later uses that record to try the main
 * host again. Both methods take the per-type flag from getApiFlags() with compareAndSet, so only
 * one switch or reset per host type runs at a time.
 */
package com.kwai.network.hostswitch

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.kwai.network.library.adnet.tool.Tool
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object NetIdcManager2 {
    /**
     * Maps an appId to itself; getHostType only checks that the appId key exists with a non-empty
     * value.
     */
    private val whiteListMap = HashMap<String, String>()

    // 是否已命中白名单
    @Volatile
    private var whiteListHit = false

    init {
        whiteListMap.put("500000", "500000")
    }

    fun buildUrl(request: NetworkService.NetworkRequest): String {
        val uri = Uri.parse(request.url())
        var builder = uri.buildUpon()
        val host =
            NetIdcManager.resolveHost(getHostType(), request.url())
        // The resolved host replaces only the authority, and only when the request carries a host
        // list and the host is non-empty. The port is kept: host b on a URL with port 8443 gives
        // b:8443, while a URL without a port (port -1) gets just b.
        if (!request.hostList().isNullOrEmpty() && !TextUtils.isEmpty(host)) {
            builder = uri.buildUpon().encodedAuthority(if (uri.port != -1) "$host:${uri.port}" else host)
        }
        val appUtils = HexUtils
        // The signature covers only the request content (empty when null) as transformed by
        // Tool.inputContent, not the URL or the parameters. It is an HMAC keyed by the SDK token,
        // using the algorithm named by Tool.algorithm.
        val signContent = Tool.inputContent(request.content() ?: "")
        val secrect = AllianceSdk.sdkConfig.token ?: ""
        // Any failure while getting, initialising or running the Mac leaves sign as an empty
        // string, and the URL is still built.
        val sign = try {
            val algorithm = Tool.algorithm()
            val mac = Mac.getInstance(algorithm)
            mac.init(SecretKeySpec(secrect.toByteArray(), algorithm))
            val ori = mac.doFinal(signContent.toByteArray())
            appUtils.encode(ori)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // The request must be an AdRequest2, or this cast throws ClassCastException. The sign is
        // written into the request's own params, so it stays there and a second call replaces it.
        val adRequest = request as AdRequest2
        adRequest.params.put("sign", sign)
        adRequest.params.let {
            if (it.size > 0) {
                // Each param, sign included, is appended after any query already in the URL, in
                // the map's iteration order.
                it.forEach { (k,v) ->
                    builder.appendQueryParameter(k, v)
                }
            }
        }
        return builder.toString()
    }

    /**
     * @param request 域名不为空且记录满足条件时，尝试回退主域名进行请求
     */
    fun tryResetToMainHost(request: NetworkService.NetworkRequest?) {
        // Nothing happens unless the manager is available and enabled, the request has a URL and
        // at least one host, and a group map, a HostConfig and a flag all exist for the host type.
        if (request == null) {
            return
        }
        if (!NetIdcManager.isAvailable() || !NetIdcManager.isNetIdcEnabled()) {
            return
        }
        if (TextUtils.isEmpty(request.url()) || (request.hostList()?.size ?: 0) <= 0){
            return
        }
        val hostType = getHostType()
        Logger.log("NetIdcManager", "tryReset2MainHostByChangeModel hostType = $hostType")
        val hostGroup = NetIdcManager.getHostGroups()
        val hostConfig = NetIdcManager.getHostConfigs()[hostType]
        val hostFlag = NetIdcManager.getApiFlags()[hostType]
        if (hostGroup.isEmpty() || hostConfig == null || hostFlag == null) {
            Logger.log("NetIdcManager", "手动恢复域名，失败，条件校验不合法")
            return
        }
        // The stored timestamp uses the same elapsedRealtime clock. At least 60 s must have
        // passed: stored at 100000 ms with now at 130000 ms gives 30000, so the call returns.
        // Because of &&, the flag is taken only once the interval passes.
        val interval = SystemClock.elapsedRealtime() - hostConfig.timestamp
        if (!(interval >= 60 * 1000 && hostFlag.compareAndSet(false, true))) {
            Logger.log("NetIdcManager", "interval = $interval 时间间隔不合法，或者锁持有了，暂时不能尝试回滚域名")
            return
        }

        // The flag was just taken, so it must be released before this early return; otherwise
        // later switch and reset calls for this type could never get it.
        if (hostConfig.running) {
            Logger.log("NetIdcManager", "已经有域名回滚在操作了，不能继续操作这个信息记录了")
            hostFlag.set(false)
            return
        }

        try {
            hostConfig.running = true

            // On success the record is removed, so no further reset runs until trySwitchHost
            // stores a new one. On failure a fresh record replaces the old one, which restarts the
            // 60 s wait from now.
            NetIdcManager.tryBackToMainHost(hostType).also {
                if (it) {
                    NetIdcManager.getHostConfigs().remove(hostType)
                    Logger.log("NetIdcManager", "切换主域名成功了，移除信息记录")
                } else {
                    NetIdcManager.getHostConfigs()[hostType] =
                        HostConfig(SystemClock.elapsedRealtime()).also {
                            it.running = false
                        }
                    Logger.log("NetIdcManager", "切换主域名失败了，更新信息记录")
                }
            }
        } catch (e: Exception) {
            // If tryBackToMainHost throws, the record keeps its old timestamp, so the next call
            // may retry at once.
            e.printStackTrace()
        } finally {
            // Runs on every path and releases the flag. running is cleared on the record read at
            // the start, which on the failure path is no longer the one in the map.
            hostFlag.set(false)
            hostConfig.running = false
        }
    }

    // 当前域名与记录的域名一致时，随机切换到同组的其它域名
    fun trySwitchHost(request: NetworkService.NetworkRequest?) {
        if (request == null) {
            return
        }
        if (!NetIdcManager.isAvailable() || !NetIdcManager.isNetIdcEnabled()) {
            return
        }
        if (TextUtils.isEmpty(request.url()) || (request.hostList()?.size ?: 0) <= 0){
            return
        }
        var hostType = getHostType()
        // original is the host currently resolved for this URL. The switch is skipped when it
        // differs from the host recorded in getHostMap(), since that means another switch already
        // happened.
        val original = NetIdcManager.resolveHost(
            hostType,
            request.url()
        )
        if (TextUtils.isEmpty(original)) {
            return
        }
        if (!original.isNullOrEmpty()) {
            Logger.print("NetIdcManager", "trySwitchHost hostType = $hostType original = $original")
            val oldHost = NetIdcManager.getHostMap()[hostType]
            // Candidates exclude the current host. A group [a, b, c] with current host a leaves
            // [b, c], and a group holding only the current host leaves nothing to switch to.
            val hostGroup = NetIdcManager.getHostGroups()[hostType]?.filter {
                !TextUtils.equals(it, original)
            }
            if (hostGroup == null || hostGroup.isEmpty() || original?.isEmpty() == true || oldHost == null || oldHost.isEmpty() || !TextUtils.equals(
                    original,
                    oldHost
                ) || !NetIdcManager.getApiFlags().containsKey(hostType)
            ) {
                Logger.log("NetIdcManager", "存在条件不合法，不能尝试切换域名")
                return
            }
            val cas = NetIdcManager.getApiFlags().get(hostType)
            if (cas == null) {
                return
            }
            // Only one thread per host type gets past this; the others log and leave the host as
            // it is.
            if (cas.compareAndSet(false, true)) {
                try {
                    // Checked again under the flag, because another thread may have switched
                    // between the first check and compareAndSet. This return still runs finally
                    // and frees the flag.
                    if (!TextUtils.equals(NetIdcManager.getHostMap()[hostType], original)) {
                        return
                    }
                    // nextInt(2) on [b, c] picks one of the two. The new host becomes the recorded
                    // one, so a later request still resolving to a no longer matches and is not
                    // switched again.
                    val index = NetIdcManager.seed.nextInt(hostGroup.size)
                    val newHost = hostGroup[index]
                    NetIdcManager.putHost(hostType, newHost)
                    // Only the first switch of "api" stores a timestamp; later switches keep it,
                    // so the 60 s wait in tryResetToMainHost counts from the first switch. Other
                    // host types get no record in this object.
                    if (!NetIdcManager.getHostConfigs().containsKey(hostType) && hostType == "api") {
                        Logger.log("NetIdcManager", "存一份数据，方便后面域名回退")
                        NetIdcManager.getHostConfigs()[hostType] =
                            HostConfig(SystemClock.elapsedRealtime()).also {
                                it.running = false
                            }
                    } else {
                        Logger.log("NetIdcManager", "直接切换，不用备份域名回滚")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Released on every path, including the early return and exceptions.
                    cas.set(false)
                }
            } else {
                Logger.log("NetIdcManager", "锁持有了，不能立马修改域名")
            }
        }
    }

    fun getHostType(): String {
        // Cached result: once an appId has hit the whitelist, "white" is returned from then on.
        if (whiteListHit) {
            return "white"
        }
        // Falls back to "api" when there is no config, no appId, or no non-empty entry for the
        // appId; only a hit sets the cached flag.
        val config = AllianceSdk.sdkConfig ?: return "api"
        config.run {
            if (TextUtils.isEmpty(appId)) {
                return "api"
            }
            val targetAppId = whiteListMap[appId]
            if (TextUtils.isEmpty(targetAppId)) {
                return "api"
            }
            return "white".also {
                whiteListHit = true
            }
        }
    }
}
