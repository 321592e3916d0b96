/*
 * Turns an authentication result and an optional error code into analytics, a toast and screen
 * changes. A non-null result records success, hides loading and closes the screen. Otherwise the
 * code picks the failure event label, and the activity's failure handler runs.
 */
package app.login

import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.login.AllLovePDFLoginActivity
import app.common2.Analytics

class LoginResultHandler(
    private val account: LoginAccount,
    private val activity: AllLovePDFLoginActivity
) :
    Function2<AuthResult?, Int?, Unit> {

    override fun invoke(p1: AuthResult?, p2: Int?) {
        if (p1 != null) {
            // 如果登录成功
            Analytics.sendEvent("login_success", account.platformName)
            ToastUtils.showShort(activity.getString(R.string.login_tip_login_success))
            activity.toggleLoading(false)
            activity.finish()
        } else {
            // 处理登录失败的情况
            if (p2 == null) {
                // No code reported gives the label other, 10104 gives exceed_maximum with a toast,
                // and any other code gives system_fail.
                Analytics.sendEvent("login_fail", "other")
            } else if (p2 == 10104) {
                // 超出上限
                Analytics.sendEvent("login_fail", "exceed_maximum")
                ToastUtils.showShort(activity.getString(R.string.login_tip_exceed_max_active))
            } else {
                // 系统错误
                Analytics.sendEvent("login_fail", "system_fail")
            }
            // 调用处理登录失败的方法
            activity.handleLoginResult(true)
        }
    }
}
