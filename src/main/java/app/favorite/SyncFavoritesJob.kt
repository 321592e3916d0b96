/*
 * Runs one status check chosen by login state. Without a valid login it verifies purchases through
 * the controller's shared verifier; otherwise it asks the item registry for status. Failures other
 * than cancellation are sent to the crash reporter instead of being thrown.
 */
package app.favorite

import app.common2.ItemRegistry
import app.login.LoginSessionManager
import kotlinx.coroutines.CoroutineScope
import app.crash.CrashReporter
import java.util.concurrent.CancellationException

class SyncFavoritesJob(private val controller : FavoriteController) {

    /**
     * Callback that discards the fetched status.
     */
    private object IgnoreBoolean : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {
            // the result is not needed here
        }
    }

    suspend operator fun invoke(scope : CoroutineScope) {
        runCatching {
            if (!LoginSessionManager.hasValidLogin()) {
                controller.mutex.verifyPurchases()
            } else {
                ItemRegistry.fetchStatus(IgnoreBoolean)
            }
        }.onFailure { throwable ->
            if (throwable !is CancellationException) {
                CrashReporter.getInstance().record(throwable)
            }
        }
    }
}
