/*
 * Runs one home-screen load and reports its progress to HomeFragment. When useCache is true, which
 * the fragment passes as its permission state, it collects the scanner's scan flow and forwards
 * each value, cast to Boolean, to setLoadingState. collectLatest cancels a forwarding still
 * running when a newer value arrives. Otherwise it refreshes all entities on the IO dispatcher and
 * then calls setLoadingState(true). Either way it finishes by updating the permission header from
 * useCache.
 */
package app.favorite

import android.content.Context
import app.common2.MediaFileScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/** Pushes the loading state (and completion handling) to the home fragment. */
class HomeLoadCoroutine(
    private val useCache: Boolean,
    private val context: Context,
    private val home: HomeFragment
) {

    private class LoadingStateCoroutine(private val home: HomeFragment) {
        suspend fun run(loading: Boolean) {
            home.setLoadingState(loading)
        }
    }

    /** Forces a full library refresh; run off the main thread. */
    private class PreloadCoroutine {
        suspend fun run() {
            MediaFileScanner.refreshAllEntities()
        }
    }

    suspend fun run() {
        if (useCache) {
            MediaFileScanner.createScanFlow(context)
                .collectLatest { loading -> LoadingStateCoroutine(home).run(loading as Boolean) }
        } else {
            withContext(Dispatchers.IO) { PreloadCoroutine().run() }
            home.setLoadingState(true)
        }
        HomeFragment.DEFAULT_DOC_TYPE
        home.updateEmptyState(useCache)
    }
}
