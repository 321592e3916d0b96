// LoginClient.Request, LoginLogger and PKCEUtil, which LoginManager.logIn uses inside, are internal to facebook-login.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.selravex.allpdf.view.ui.login

import app.activity.BaseActivity
import app.base.CounterViewModel
import app.common2.Analytics
import app.common2.ApiClient
import app.common2.ThirdPartyLogin
import app.databinding.ConstraintButtonsBinding
import app.login.AuthRequest
import app.login.FacebookLoginCallback
import app.login.GoogleSignInHelper
import app.login.LoginAccount
import app.login.LoginResultHandler
import app.util.ClickThrottle

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings

import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.CodeChallengeMethod
import com.facebook.login.LoginClient
import com.facebook.login.LoginConfiguration
import com.facebook.login.LoginLogger
import com.facebook.login.LoginManager
import com.facebook.login.PKCEUtil
import com.google.android.material.button.MaterialButton

import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

/**
 * Login screen with Google and Facebook sign-in and a close icon, all routed through onClick. The
 * Google branch hands control to googleSignInHelper and resumes in its callbacks, ending in
 * handleGoogleSignIn or handleLoginResult. The Facebook branch builds the SDK login request by
 * hand and starts FacebookActivity through this activity's result registry; the result comes back
 * through callbackManager to loginManager.onActivityResult with a FacebookLoginCallback for this
 * activity.
 */
class AllLovePDFLoginActivity : BaseActivity<CounterViewModel, ConstraintButtonsBinding>(), View.OnClickListener {
    val googleSignInHelper = GoogleSignInHelper(this)
    /**
     * Created on the first Facebook tap that gets past the app check and kept afterwards, so later
     * taps register on the same manager.
     */
    var callbackManager: CallbackManager? = null

    /**
     * Same fail-fast pattern as the account-removal screen: nine child IDs are checked in order
     * and missingId names the first one absent. Only the two buttons and the icon go into the
     * binding; the other six lookups just assert presence, and the root must be a
     * ConstraintLayout.
     */
    override fun createBinding(): ConstraintButtonsBinding {
        val view = layoutInflater.inflate(2131558439, null, false)
        var missingId = 2131362302
        val positiveButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362302)
        if (positiveButton != null) {
            missingId = 2131362303
            val negativeButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362303)
            if (negativeButton != null) {
                missingId = 2131362304
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
                if (icon != null) {
                    missingId = 2131362827
                    if ((ViewBindings.findChildViewById<LinearLayout>(view, 2131362827)) != null) {
                        missingId = 2131362860
                        if ((ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362860)) != null) {
                            missingId = 2131363355
                            if ((ViewBindings.findChildViewById<Space>(view, 2131363355)) != null) {
                                missingId = 2131363430
                                if ((ViewBindings.findChildViewById<TextView>(view, 2131363430)) != null) {
                                    missingId = 2131363431
                                    if ((ViewBindings.findChildViewById<TextView>(view, 2131363431)) != null) {
                                        missingId = 2131363488
                                        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363488)) != null) {
                                            return ConstraintButtonsBinding(
                                                view as ConstraintLayout,
                                                positiveButton,
                                                negativeButton,
                                                icon
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(binding as ConstraintButtonsBinding) {
            positiveButton.setOnClickListener(this@AllLovePDFLoginActivity)
            negativeButton.setOnClickListener(this@AllLovePDFLoginActivity)
            icon.setOnClickListener(this@AllLovePDFLoginActivity)
        }
    }

    override fun onClick(v: View) {
        if (ClickThrottle.isThrottled()) return

        with(binding as ConstraintButtonsBinding) {
            if (v == icon) {
                finish()

            } else if (v == positiveButton) { // Google
                Analytics.sendEvent("click_login_btn", "Google")
                // The callbacks are reassigned on every Google tap before the launch; on success
                // the account, token and device ID are passed on to handleGoogleSignIn.
                googleSignInHelper.successCallback = { loginAccount, token, deviceId ->
                    handleGoogleSignIn(this@AllLovePDFLoginActivity, token, deviceId, loginAccount)
                }
                // A user cancel only hides loading and logs login_cancel; any other failure goes
                // through handleLoginResult(false), which also shows the failure toast.
                googleSignInHelper.failureCallback = { isCancel ->
                    if (isCancel) {
                        toggleLoading(false)
                        Analytics.sendEvent("login_cancel", "google")
                    } else {
                        handleLoginResult(false)
                    }
                }

                // Loading is turned on right after the launch; the cancel branch above and
                // handleLoginResult are the shown paths that turn it off.
                googleSignInHelper.launcher.launch(googleSignInHelper.getClient().signInIntent)
                toggleLoading(true)

            } else if (v == negativeButton) { // Facebook
                Analytics.sendEvent("click_login_btn", "Facebook")
                var isAppInstalled = true
                // getApplicationInfo throws NameNotFoundException when the package is absent, and
                // only that exception marks the app as missing; flag 0 asks for no extra data.
                try {
                    ApplicationAllLovePDF.instance.packageManager.getApplicationInfo(
                        "com.facebook.katana",
                        0
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    isAppInstalled = false
                }

                // Without the app the flow stops here with a toast and a login_fail event, and
                // loading is never turned on.
                if (!isAppInstalled) {
                    Analytics.sendEvent("login_fail", "other")
                    ToastUtils.showShort(getString(R.string.facebook_app_not_installed))
                    return
                }

                val callbackManager = this@AllLovePDFLoginActivity.callbackManager ?: CallbackManagerImpl()
                this@AllLovePDFLoginActivity.callbackManager = callbackManager

                val loginManager = LoginManager.getInstance()
                val callback = FacebookLoginCallback(this@AllLovePDFLoginActivity)
                // registerCallback below exists only on CallbackManagerImpl, so the smart cast
                // from this check is needed; a manager of any other type is rejected.
                if (callbackManager !is CallbackManagerImpl) {
                    throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                }

                // Login results for this request code go to the Facebook callback
                callbackManager.registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                    CallbackManagerImpl.Callback { resultCode, data ->
                        loginManager.onActivityResult(resultCode, data, callback)
                    })

                // Read-permission login request, started through FacebookActivity
                val manager = LoginManager.getInstance()
                with(manager) {
                    // Only read permissions are requested; the loop rejects any publish or manage
                    // permission before a request is built, so adding one to this list throws.
                    val permissions: Collection<String>? = listOf("public_profile")
                    if (permissions != null) {
                        for (p in permissions) {
                            if (LoginManager.isPublishPermission(p)) {
                                throw FacebookException("Cannot pass a publish or manage permission ($p) to a request for read authorization")
                            }
                        }
                    }

                    // LoginConfiguration supplies the nonce and code verifier for the request, and
                    // a fresh one is made on every tap.
                    val parameters = LoginConfiguration(permissions)

                    var codeChallenge: String? = null
                    // PKCE prefers an S256 challenge derived from the verifier; if generating it
                    // throws, the request falls back to PLAIN, where the challenge is the verifier
                    // itself.
                    var codeChallengeMethod: CodeChallengeMethod? = CodeChallengeMethod.S256
                    try {
                        codeChallenge = PKCEUtil.generateCodeChallenge(parameters.codeVerifier, CodeChallengeMethod.S256)
                    } catch (f: FacebookException) {
                        codeChallengeMethod = CodeChallengeMethod.PLAIN
                        codeChallenge = parameters.codeVerifier
                    }

                    // Behavior, audience, auth type and target app come from the LoginManager
                    // singleton's current settings; a random UUID becomes the auth ID, which the
                    // failure path also passes to logCompleteLogin.
                    val loginRequest = LoginClient.Request(
                        loginBehavior, parameters.permissions.toSet(),
                        defaultAudience, authType, FacebookSdk.getApplicationId(),
                        UUID.randomUUID().toString(), loginTargetApp, parameters.nonce, parameters.codeVerifier, codeChallenge, codeChallengeMethod)
                    // Marked as a re-request when an access token is already active.
                    loginRequest.isRerequest = AccessToken.isCurrentAccessTokenActive()
                    loginRequest.messengerPageId = null
                    loginRequest.resetMessengerState = false
                    // Family login is forced off, so the event names chosen below are always the
                    // fb_mobile_login_start and fb_mobile_login_complete variants.
                    loginRequest.isFamilyLogin = false
                    loginRequest.setShouldSkipAccountDeduplication(false)

                    // Results come back through the activity's result registry to the callback
                    // manager, under the login request code.
                    val startActivityThatReturnsResults = activityResultRegistry.register(
                        "facebook-login", ActivityResultContracts.StartActivityForResult()
                    ) { result ->
                        callbackManager.onActivityResult(
                            CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), result.resultCode, result.data
                        )
                    }

                    // The safe cast keeps the logger optional; when it yields null, neither the
                    // start nor the completion event is logged.
                    val activity = this@AllLovePDFLoginActivity as? Activity
                    val logger = activity?.let { LoginLogger(it, FacebookSdk.getApplicationId()) }

                    if (logger != null) {
                        val event = if (loginRequest.isFamilyLogin) "foa_mobile_login_start" else "fb_mobile_login_start"

                        // The logger is skipped once CrashShieldHandler has flagged it as
                        // crashing, and any throwable from logging goes to the handler instead of
                        // breaking the login flow.
                        if (!CrashShieldHandler.isObjectCrashing(logger)) {
                            try {
                                // Logs the start event with the request's behavior, request code,
                                // permissions, audience, re-request flag and target app as extras.
                                logger.logStartLogin(loginRequest, event)

                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, logger)
                            }
                        }
                    }

                    val requestCodeOffset = CallbackManagerImpl.RequestCodeOffset.Login
                    val requestCode = requestCodeOffset.toRequestCode()
                    // Results that reach this static callback go to LoginManager.onActivityResult
                    // with no FacebookCallback attached.
                    val staticCallback = CallbackManagerImpl.Callback { resultCode, data ->
                        manager.onActivityResult(resultCode, data)
                    }
                    // The static callback is only added when none is registered for this request code
                    CallbackManagerImpl.registerStaticCallback(requestCode, staticCallback)

                    // Explicit intent to FacebookActivity, with the login behavior's name as its
                    // action and the request as a parcelable inside a bundle under the
                    // LoginFragment request key.
                    val intent = Intent()
                    intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity::class.java)
                    intent.action = loginRequest.loginBehavior.toString()

                    val loginRequestToto = Bundle()
                    loginRequestToto.putParcelable("request", loginRequest)
                    intent.putExtra("com.facebook.LoginFragment:Request", loginRequestToto)

                    // Cleared either when no activity resolves for the intent or when launching
                    // throws ActivityNotFoundException; both cases end in the same logged failure
                    // and exception.
                    var started = true
                    if (FacebookSdk.getApplicationContext().packageManager.resolveActivity(intent, 0) == null) {
                        started = false
                    }
                    if (started) {
                        try {
                            requestCodeOffset.toRequestCode()
                            startActivityThatReturnsResults.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            started = false
                        }
                    }
                    if (!started) {
                        val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
                        // The completion event is logged with an ERROR code, empty extras and the
                        // exception before that exception is thrown out of onClick.
                        logger?.logCompleteLogin(
                            loginRequest.authId, HashMap(), LoginClient.Result.Code.ERROR, null, exception,
                            if (loginRequest.isFamilyLogin) "foa_mobile_login_complete" else "fb_mobile_login_complete")
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Hides loading in every case; only a failure adds the login-failed toast and a third_party
     * login_fail event.
     */
    fun handleLoginResult(success: Boolean) {
        toggleLoading(false)
        if (!success) {
            ToastUtils.showShort(getString(R.string.login_failed))
            Analytics.sendEvent("login_fail", "third_party")
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Builds an AuthRequest from deviceId, the account's id, acct, and the account's token and
         * type, in that order, and passes it to ApiClient.getToken inside a ThirdPartyLogin with a
         * LoginResultHandler for this account and activity.
         */
        @JvmStatic
        fun handleGoogleSignIn(context: AllLovePDFLoginActivity, deviceId: String, acct: String, loginAccount: LoginAccount) {
            with(context) {
                ApiClient.getToken(
                    ThirdPartyLogin(
                        AuthRequest(
                            deviceId,
                            loginAccount.id,
                            acct,
                            loginAccount.token,
                            loginAccount.type
                        ),
                        LoginResultHandler(
                            loginAccount,
                            this@with
                        )
                    )
                )
            }
        }
    }
}
