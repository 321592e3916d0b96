package app.subscription

import androidx.lifecycle.viewModelScope
import app.dialog.LoginDialogData
import app.login.LoginSessionManager
import app.login.SubscriptionInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles a login lookup result. It clears loading, then refreshes subscriptions when the
 * subscription's user matches the current third-party login. Otherwise it fills loginDialogData
 * with both accounts so the user can see the mismatch.
 */
class LoginResultCallback(
    private val viewModel: SubscriptionViewModel
) : (SubscriptionInfo?) -> Unit {

    override fun invoke(info: SubscriptionInfo?) {
        viewModel.loading.value = false
        if (info == null) {
            viewModel.showMessage(R.string.no_order)
            return
        }
        val thirdLogin = LoginSessionManager.getThirdPartyLogin()
        // With no third-party login, an exception is recorded to Crashlytics and the subscription
        // is still treated as found.
        val subscriptionFound: Boolean = if (thirdLogin == null) {
            FirebaseCrashlytics.getInstance().recordException(Exception("login fail"))
            true
        } else {
            thirdLogin.userId == info.userId
        }
        if (subscriptionFound) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.refreshSubscriptions()
            }
        } else {
            val maskedEmail = info.account ?: ""
            // Platform 2 maps to Facebook, 3 to Google, 0 to an empty name and any other value to
            // Tiktok. The current login's mapping has no empty case, so a null login shows Tiktok.
            val accountType = when (info.platform) {
                2 -> "Facebook"
                3 -> "Google"
                0 -> ""
                else -> "Tiktok"
            }
            val loginType = LoginSessionManager.getThirdPartyLogin()?.account ?: ""
            val loginMethod = when (LoginSessionManager.getThirdPartyLogin()?.platform) {
                2 -> "Facebook"
                3 -> "Google"
                else -> "Tiktok"
            }
            viewModel.loginDialogData.value = LoginDialogData(
                maskedEmail,
                accountType,
                loginType,
                loginMethod
            )
        }
    }
}
