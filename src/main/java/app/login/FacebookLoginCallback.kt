package app.login

import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import androidx.lifecycle.lifecycleScope
import app.common2.Analytics
import app.common.KeyValueUtils
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.ui.login.AllLovePDFLoginActivity
import com.facebook.internal.g0_2
import com.facebook.internal.h0_2
import com.facebook.login.c0_2
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.max
import l6.a_2
import l6.i0_2
import l6.n_2
import l6.v_2

/**
 * Handles a Facebook login result by reading the profile, storing it and handing off to the shared
 * sign-in flow.
 */
class FacebookLoginCallback(private val activity: AllLovePDFLoginActivity) :
    n_2<c0_2> {

    override fun b(result: c0_2) {
        // Runs on the main dispatcher in the activity's lifecycle scope, so the work stops when
        // the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            var userId: String? = null
            val accessToken = a_2.b_2.b()?.x
            if (!accessToken.isNullOrEmpty()) {
                // Reads the profile once, after a fixed one-second wait. If it is still null,
                // userId stays null and the login is reported as failed.
                delay(1000)
                val profile = i0_2.d.a().c
                if (profile != null) {
                    // Converts 80dp to pixels with the system display metrics. For example,
                    // density 2.75 gives 220 px, and toInt truncates any fraction.
                    val size = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        80f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    // Uses the profile's own picture URI when present. Otherwise it builds a
                    // picture URL from the profile id.
                    val pictureUri: Uri? = if (profile.z != null) {
                        profile.z
                    } else {
                        val authorizationHeader = if (a_2.b_2.c()) {
                            a_2.b_2.b()?.x
                        } else {
                            ""
                        }
                        val profileId = profile.n
                        h0_2.e(profileId, "userId")

                        // Both sides use the same size, so require throws only when size is 0 or
                        // less.
                        val width = max(size, 0)
                        val height = max(size, 0)
                        require(
                            (width != 0) || (
                                    height != 0)
                        ) { "Either width or height must be greater than 0" }
                        val builder = Uri.parse(com.facebook.internal.c0_2.b())
                            .buildUpon()
                            .path(String.format(Locale.US, "%s/%s/picture", v_2.e(), profileId))
                        if (height != 0) {
                            builder.appendQueryParameter("height", height.toString())
                        }
                        if (width != 0) {
                            builder.appendQueryParameter("width", width.toString())
                        }
                        builder.appendQueryParameter("migration_overrides", "{october_2012:true}")
                        // Token order is the current access token, then v_2.b() and v_2.c() joined
                        // by '|'. If neither is available, no token is sent and only a log line is
                        // written.
                        if (!g0_2.w(authorizationHeader)) {
                            builder.appendQueryParameter("access_token", authorizationHeader)
                        } else if (g0_2.w(v_2.c()) || g0_2.w(v_2.b())) {
                            Log.d(
                                "ImageRequest",
                                "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned"
                            )
                        } else {
                            builder.appendQueryParameter("access_token", "${v_2.b()}|${v_2.c()}")
                        }
                        builder.build()
                    }
                    // 创建 LoginAccount 对象
                    val onlineAccount = LoginAccount(
                        profile.x,
                        pictureUri.toString(),
                        2
                    )

                    // 保存到本地存储
                    val accountInfo = androidx.appcompat.widget.n_2.d0().j(onlineAccount)
                    // Always true, because the key is a non-empty literal.
                    if (!TextUtils.isEmpty("KEY_THIRD_AUTH")) {
                        try {
                            // Double-checked lazy setup of the shared MMKV instance, locked on
                            // MmkvInitializer so it is set up only once. Any storage failure is
                            // swallowed and login continues.
                            if (KeyValueUtils.mmkv == null) {
                                synchronized(MmkvInitializer::class.java) {
                                    if (KeyValueUtils.mmkv == null) {
                                        MmkvInitializer.initialize()
                                        KeyValueUtils.mmkv = MMKV.defaultMMKV()
                                    }
                                }
                            }
                            KeyValueUtils.mmkv?.m("KEY_THIRD_AUTH", accountInfo)
                        } catch (e: Throwable) {
                        }
                    }

                    // This is the only place userId is set. An empty token or a missing profile
                    // leads to handleLoginResult(false) below.
                    userId = profile.n
                    userId?.let {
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
     * Cancel only hides loading and logs the event. No failure result is reported.
     */
    override fun onCancel() {
        activity.toggleLoading(false)
        Analytics.sendEvent("login_cancel", "facebook")
    }

    override fun a() {
        activity.handleLoginResult(false)
    }
}
