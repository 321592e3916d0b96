/*
 * Handles the result of the account-removal request for the removal screen. A non-null payload
 * logs the user out locally, records the event and closes the screen; null only shows a failure
 * toast and leaves the screen open.
 */
package app.login

import app.common2.Analytics
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.login.AllLovePDFAccountRemoveActivity
import com.google.android.gms.tasks.Task
import login.SignOutCompleteListener

class AccountRemoveResultHandler(private val activity: AllLovePDFAccountRemoveActivity) :
    Function1<ConfigPayload?, Unit> {

    override fun invoke(payload: ConfigPayload?) {
        // Hidden first so the loading indicator clears on both outcomes.
        activity.toggleLoading(false)
        if (payload != null) {
            // 使用 LoginSessionManager 保存登录结果，获取旧的登录信息
            val oldLogin = LoginSessionManager.saveLoginResult(payload)
            // 判断老的第三方登录类型
            if (oldLogin != null && oldLogin.loginType == 3) {
                // 如果之前是谷歌登录，则撤销谷歌账户授权
                val signInHelper = activity.googleSignInHelper
                // The revoke runs in the background and the listener does nothing, so finish()
                // below does not wait for it to complete.
                val task: Task<Void> = signInHelper.getClient().revokeAccess()
                task.addOnCompleteListener(signInHelper.activity, SignOutCompleteListener {})
            }
            // 显示本地化成功消息
            ToastUtils.showShort(activity.getString(R.string.login_tip_logout_success))
            // 记录成功事件
            Analytics.sendEventWithoutValue(Analytics.INSTANCE, "logout_success")
            activity.finish()
        } else {
            ToastUtils.showShort(activity.getString(R.string.login_tip_logout_fail))
        }
    }
}
