/*
 * Receives the Facebook login outcome for the login screen. On success, a main-thread coroutine
 * reads the current access token and profile, then builds a profile picture URI. It stores a
 * LoginAccount as JSON under KEY_THIRD_AUTH in MMKV and passes the profile id, token and account
 * to the activity's static sign-in handler. With no token or no profile the activity is told the
 * login failed, while a cancel only hides the loading indicator and logs an event.
 */
package app.login

import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import androidx.lifecycle.lifecycleScope
import app.common2.Analytics
import app.common2.KeyValueStore
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.ui.login.AllLovePDFLoginActivity
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.login.LoginResult
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.max

class FacebookLoginCallback(private val activity: AllLovePDFLoginActivity) :
    FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed during the pause below.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Stays null unless a profile is found; the null check at the end turns that case into
            // the failure path.
            var userId: String? = null
            val accessToken = AccessToken.getCurrentAccessToken()?.token
            if (!accessToken.isNullOrEmpty()) {
                // Suspends for one second without blocking the main thread before the current
                // profile is read.
                delay(1000)
                val profile = Profile.getCurrentProfile()
                if (profile != null) {
                    // 80 dp converted to pixels with the system display metrics, for example 160
                    // at density 2.0; the same value is used for both picture dimensions.
                    val size = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        80f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    val pictureUri: Uri? = if (profile.pictureUri != null) {
                        profile.pictureUri
                    } else {
                        // Empty when the token is no longer active, which sends the token choice
                        // below to the app id and client token fallback.
                        val authorizationHeader = if (AccessToken.isCurrentAccessTokenActive()) {
                            AccessToken.getCurrentAccessToken()?.token
                        } else {
                            ""
                        }
                        val profileId = profile.id
                        Validate.notNullOrEmpty(profileId, "userId")

                        val width = max(size, 0)
                        val height = max(size, 0)
                        // Width and height are equal here, so this fails only when the converted
                        // size is zero or negative.
                        require(
                            (width != 0) || (
                                    height != 0)
                        ) { "Either width or height must be greater than 0" }
                        // Yields the Graph base URL with path '<api version>/<profile
                        // id>/picture', followed by query parameters for size, the migration
                        // override and the token.
                        val builder = Uri.parse(ServerProtocol.getGraphUrlBase())
                            .buildUpon()
                            .path(String.format(Locale.US, "%s/%s/picture", FacebookSdk.getGraphApiVersion(), profileId))
                        if (height != 0) {
                            builder.appendQueryParameter("height", height.toString())
                        }
                        if (width != 0) {
                            builder.appendQueryParameter("width", width.toString())
                        }
                        builder.appendQueryParameter("migration_overrides", "{october_2012:true}")
                        // Token order is the current access token, then the app id and client token joined
                        // by '|'. If neither is available, no token is sent and only a log line is
                        // written.
                        if (!Utility.isNullOrEmpty(authorizationHeader)) {
                            builder.appendQueryParameter("access_token", authorizationHeader)
                        } else if (Utility.isNullOrEmpty(FacebookSdk.getClientToken()) || Utility.isNullOrEmpty(FacebookSdk.getApplicationId())) {
                            Log.d(
                                "ImageRequest",
                                "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned"
                            )
                        } else {
                            builder.appendQueryParameter("access_token", "${FacebookSdk.getApplicationId()}|${FacebookSdk.getClientToken()}")
                        }
                        builder.build()
                    }
                    // 创建 LoginAccount 对象
                    val onlineAccount = LoginAccount(
                        profile.name,
                        pictureUri.toString(),
                        2
                    )

                    // 保存到本地存储
                    val accountInfo = Gson().toJson(onlineAccount)
                    if (!TextUtils.isEmpty("KEY_THIRD_AUTH")) {
                        try {
                            // Lazily creates the shared MMKV instance with a double-checked lock
                            // on MmkvInitializer, the same pattern LoginSessionManager uses;
                            // exceptions are caught so the login flow continues.
                            if (KeyValueStore.mmkv == null) {
                                synchronized(MmkvInitializer::class.java) {
                                    if (KeyValueStore.mmkv == null) {
                                        MmkvInitializer.initialize()
                                        KeyValueStore.mmkv = MMKV.defaultMMKV()
                                    }
                                }
                            }
                            KeyValueStore.mmkv?.encode("KEY_THIRD_AUTH", accountInfo)
                        } catch (e: Throwable) {
                        }
                    }

                    userId = profile.id
                    userId?.let {
                        // Reached only with a non-null profile, and setting userId here is what
                        // keeps the failure call below from running.
                        AllLovePDFLoginActivity.handleGoogleSignIn(
                            activity, it, accessToken,
                            onlineAccount
                        )
                    }
                }
            }
            // 如果无法获取用户信息，则处理登录失败
            if (userId == null) {
                activity.handleLoginResult(false)
            }
        }
    }

    /**
     * A cancel is not treated as a failure: only the loading indicator is hidden and an analytics
     * event recorded.
     */
    override fun onCancel() {
        activity.toggleLoading(false)
        Analytics.sendEvent("login_cancel", "facebook")
    }

    /**
     * Any SDK error goes straight to the activity's failure handling, with the same argument as
     * the no-profile case.
     */
    override fun onError(error: FacebookException) {
        activity.handleLoginResult(false)
    }
}
