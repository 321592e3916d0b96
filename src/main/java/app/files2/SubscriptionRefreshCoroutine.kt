package app.files2

import app.common2.ApiClient
import app.quota.QuotaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The work of the cloud screen's delete dialog, launched on IO: deletes the selected files
 * (fileBuffer) on the server, then on Main clears statusLive and, on success, sets expiredFlag so
 * the screen drops them from its list.
 */
class SubscriptionRefreshCoroutine(
    private val viewModel: FileSubscriptionViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ids = viewModel.fileBuffer.mapTo(ArrayList()) { it.id.toString() }
        val response = ApiClient.INSTANCE.deleteFiles(ids)
        val success = response?.get("code")?.asInt == 0
        response?.getAsJsonObject("data")?.let { QuotaUtils.parseQuota(it) }
        withContext(Dispatchers.Main) {
            viewModel.statusLive.value = false
            if (success) {
                viewModel.expiredFlag.value = true
            }
        }
    }
}
