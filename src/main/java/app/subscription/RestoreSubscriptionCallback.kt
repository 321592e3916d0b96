package app.subscription

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.common2.Analytics
import app.common2.KeyValueStore
import app.login.AuthResult
import app.login.LoginSessionManager
import app.login.RestoreInfo
import app.quota.Quota
import app.storage.MmkvInitializer
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the result of a subscription restore. On success it logs an analytics event, then
 * refreshes subscriptions. First, when a third-party login exists, it rebuilds that login's record
 * with the restored VIP dates and usage counts, posts the new quota, and saves the record as JSON
 * under KEY_THIRD_LOGIN in MMKV. On failure the error code picks the message.
 */
class RestoreSubscriptionCallback(
    private val viewModel: SubscriptionViewModel
) : (RestoreInfo?, Int) -> Unit {
    override fun invoke(info: RestoreInfo?, errorCode: Int) {
        viewModel.loading.value = false
        if (info != null) {
            Analytics.sendEventWithoutValue(Analytics.INSTANCE, "restore_sub_success")
            val login = LoginSessionManager.getThirdPartyLogin()
            if (login != null) {
                // The login's identity fields are kept, while all VIP dates and counts come from
                // the restore info.
                val authResult = AuthResult(
                    login.id,
                    login.userId,
                    login.account,
                    login.nickname,
                    login.avatar,
                    info.vipStartTime,
                    info.vipEndTime,
                    info.freeCount,
                    info.usedCount,
                    info.vipCount,
                    info.vipUsedCount,
                    info.vipLevel
                )
                LoginSessionManager.postUsageQuota(
                    Quota(
                        authResult.freeCount,
                        authResult.usedCount,
                        authResult.vipCount,
                        authResult.vipUsedCount
                    )
                )
                val text = com.google.gson.Gson().toJson(authResult)
                if (!TextUtils.isEmpty("KEY_THIRD_LOGIN")) {
                    try {
                        // Create the shared MMKV instance on first use
                        if (KeyValueStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.initialize()
                                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        // Any failure while storing is caught and ignored, so the refresh below
                        // still runs.
                        KeyValueStore.mmkv?.encode("KEY_THIRD_LOGIN", text)
                    } catch (e: Throwable) {
                    }
                }
            }
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.refreshSubscriptions()
            }
        } else {
            // 997 shows the network message, 10301 the already-subscribed message, and 10302 the
            // login message; every other code shows the generic order failure.
            when (errorCode) {
                997 -> viewModel.showMessage(R.string.err_network)
                10301 -> viewModel.showMessage(R.string.err_order_subscribed)
                10302 -> viewModel.showMessage(R.string.err_login)
                else -> viewModel.showMessage(R.string.err_place_order)
            }
        }
    }
}
