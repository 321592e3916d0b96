package app.login

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in for one screen. The result launcher is registered when the helper is created,
 * which must happen before the screen is started. A signed-in account goes to successCallback with
 * its Google user id and e-mail; a cancel or error goes to failureCallback (true for a cancel).
 */
class GoogleSignInHelper(val activity: ComponentActivity) {
    var successCallback: ((LoginAccount, String, String) -> Unit)? = null
    var failureCallback: ((Boolean) -> Unit)? = null

    val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSignInResult(result.resultCode, result.data)
        }

    fun getClient(): GoogleSignInClient = GoogleSignIn.getClient(
        activity,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
    )

    private fun onSignInResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_CANCELED && data == null) {
            failureCallback?.invoke(true)
            return
        }
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val userId = account?.id
            if (account == null || userId == null) {
                failureCallback?.invoke(false)
                return
            }
            val loginAccount = LoginAccount(account.displayName, account.photoUrl?.toString(), 3)
            loginAccount.id = account.email
            loginAccount.token = account.idToken
            successCallback?.invoke(loginAccount, userId, account.email ?: "")
        } catch (e: ApiException) {
            failureCallback?.invoke(false)
        }
    }
}
