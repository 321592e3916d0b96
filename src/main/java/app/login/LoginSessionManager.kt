/*
 * Keeps login and quota state in one object, backed by MMKV through KeyValueStore. The third-party
 * login is stored as Gson JSON under KEY_THIRD_LOGIN and mirrored in cachedLogin, so reads after
 * the first come from memory. Saving it also writes the user token and posts a UserLoggedInEvent.
 * Quota values persist under four tag keys and reach observers through capacityLiveData, while
 * updateMembership computes the remaining days and pushes the expiry flag.
 */
package app.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.common2.KeyValueStore
import app.event.ExpiredEvent
import app.event.ThirdPartyLoginEvent
import app.event.UserLoggedInEvent
import app.eventbus.EventBus
import app.quota.Quota
import app.storage.MmkvInitializer
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * 统一管理登录态与配额相关的本地数据
 */
object LoginSessionManager {
    /**
     * In-memory copy of the stored login: getThirdPartyLogin fills it and saveThirdPartyLogin
     * replaces it, but removing the store key does not clear it.
     */
    var cachedLogin: AuthResult? = null

    /**
     * 剩余天数
     */
    var remainingDays: Int? = null

    /**
     * 最后一次更新时间
     */
    var lastUpdateTime: Long? = null

    val capacityLiveData = MutableLiveData<Quota>()
    val exceededLiveData = MutableLiveData<Boolean>()

    /**
     * 根据更新时间计算剩余天数（60 天减去已过去的天数，最少为 0），
     * 并推送更新时间是否早于截至时间。
     *
     * @param deadlineTime 截至时间戳
     * @param updateTime 最后一次更新的时间戳
     */
    @JvmStatic fun updateMembership(deadlineTime: Long, updateTime: Long) {
        lastUpdateTime = updateTime
        // 86400000 ms is one day, and integer division drops partial days: an update 10.5 days ago
        // gives 60 - 10 = 50, and one 75 days ago gives -15, which is clamped to 0.
        val days = 60 - ((System.currentTimeMillis() - updateTime) / 86400000L).toInt()
        remainingDays = if (days < 0) 0 else days
        // True when updateTime is earlier than deadlineTime; postValue allows this to be called
        // from any thread.
        exceededLiveData.postValue(updateTime - deadlineTime < 0L)
    }

    /**
     * 将本地存储中的容量与流量信息还原为 [Quota]
     */
    @JvmStatic fun loadUsageQuota(): Quota {
        // The order of the four stored longs must match the Quota constructor and the keys written
        // by postUsageQuota.
        return Quota(
            KeyValueStore.getLong("MAX_CAPACITY_TAG"),
            KeyValueStore.getLong("MAX_FLOW_TAG"),
            KeyValueStore.getLong("USE_CAPACITY_TAG"),
            KeyValueStore.getLong("USE_FLOW_TAG")
        )
    }

    /**
     * 读取本地缓存的第三方登录信息
     */
    @JvmStatic fun getThirdPartyLogin(): AuthResult? {
        try {
            val cached = cachedLogin
            if (cached != null) {
                return cached
            }
            var info = ""
            if (!TextUtils.isEmpty("KEY_THIRD_LOGIN")) {
                try {
                    // Creates the shared MMKV instance on first use; the second null check inside
                    // the lock stops two threads from both initializing it.
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    val stored = KeyValueStore.mmkv?.decodeString("KEY_THIRD_LOGIN", "")
                    if (stored != null) {
                        info = stored
                    }
                } catch (e: Throwable) {
                }
            }
            // An empty or missing entry returns null, and any store or parse exception is caught
            // and also yields null.
            if (info.isNotEmpty()) {
                val login = Gson().fromJson(info, AuthResult::class.java)
                cachedLogin = login
                return login
            }
        } catch (e: Throwable) {
        }
        return null
    }

    /**
     * 判断本地是否已经缓存过第三方登录态
     */
    @JvmStatic fun hasThirdPartyLogin(): Boolean {
        // Checks only that a non-empty string is stored, without parsing it or touching
        // cachedLogin.
        var info = ""
        if (!TextUtils.isEmpty("KEY_THIRD_LOGIN")) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                val stored = KeyValueStore.mmkv?.decodeString("KEY_THIRD_LOGIN", "")
                if (stored != null) {
                    info = stored
                }
            } catch (e: Throwable) {
            }
        }
        return info.isNotEmpty()
    }

    /**
     * 判断本地缓存的第三方登录态是否有效
     */
    @JvmStatic fun hasValidLogin(): Boolean {
        return if (getThirdPartyLogin() != null) {
            // The second call is served from the cache the first call filled; a stored expireTime
            // of 0 counts as invalid.
            getThirdPartyLogin()!!.expireTime != 0L
        } else {
            false
        }
    }

    /**
     * 清理并重新保存旧的第三方登录信息，保存新的 token 并发送事件，返回旧的登录信息
     */
    @JvmStatic fun saveLoginResult(config: ConfigPayload): AuthResult? {
        val oldLogin = getThirdPartyLogin()
        KeyValueStore.remove("KEY_THIRD_LOGIN")
        //保存清理后的第三方登录信息
        val loginResult = oldLogin?.apply {
            clearToken()
            clearExpireTime()
            clearVipInfo()
            vipLevel = 0
            guestId = config.guestId
        }
        if (loginResult != null) {
            // This also replaces cachedLogin and posts UserLoggedInEvent. It writes KEY_USER_TOKEN
            // if the cleared object still has a userToken, and the write below overwrites that
            // when the config carries a token.
            saveThirdPartyLogin(loginResult)
        }

        //保存新的用户 token
        val token = config.userToken
        if (token != null) {
            KeyValueStore.putString("KEY_USER_TOKEN", token)
        }
        // Both events are posted even when there was no old login.
        val loginEvent = ThirdPartyLoginEvent()
        val loginPoster = EventBus.get()
        loginPoster.post(loginEvent, ThirdPartyLoginEvent::class.java.name)
        val expiredEvent = ExpiredEvent()
        val expiredPoster = EventBus.get()
        expiredPoster.post(expiredEvent, ExpiredEvent::class.java.name)
        return oldLogin
    }

    /**
     * 保存用户的第三方登录信息
     *
     * @param authInfo 第三方登录信息
     */
    @JvmStatic fun saveThirdPartyLogin(authInfo: AuthResult) {
        // The cache is set first, so getThirdPartyLogin returns this object without re-reading the
        // store.
        cachedLogin = authInfo
        // 保存用户的第三方登录信息
        KeyValueStore.putString(
            "KEY_THIRD_LOGIN",
            Gson().toJson(authInfo)
        )
        val legacyToken = authInfo.userToken
        if (legacyToken != null) {
            KeyValueStore.putString("KEY_USER_TOKEN", legacyToken)
        }
        val event = UserLoggedInEvent()
        val poster = EventBus.get()
        poster.post(event, UserLoggedInEvent::class.java.name)
    }

    /**
     * 在主线程分发容量与流量信息
     */
    @JvmStatic fun postUsageQuota(quota: Quota) {
        // Kept under the keys loadUsageQuota reads, so the quota outlives the process.
        KeyValueStore.putLong(quota.maxCapacity, "MAX_CAPACITY_TAG")
        KeyValueStore.putLong(quota.maxFlow, "MAX_FLOW_TAG")
        KeyValueStore.putLong(quota.useCapacity, "USE_CAPACITY_TAG")
        KeyValueStore.putLong(quota.useFlow, "USE_FLOW_TAG")
        // LiveData.setValue must run on the main thread, so the assignment is posted to the main
        // looper; the store writes above run on the caller's thread.
        Handler(Looper.getMainLooper()).post { capacityLiveData.value = quota }
    }
}
