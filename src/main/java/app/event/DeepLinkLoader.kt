/*
 * Loads documents for a deep link off the main thread, then opens the first one and adds it to
 * favorites.
 */
package app.event

import app.common2.Analytics
import app.common2.DeepLinkDB
import app.files.FileOpenUtils
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeepLinkLoader(
    private val activity: AllLovePDFReaderHomeActivity
) {
    suspend fun run() {
        // withContext resumes on the caller's dispatcher, so the favorite and open calls run
        // there.
        val docs = fetch() as List<DocEntity>
        if (!docs.isEmpty()) {
            activity.viewModel.addFavorite(docs[0])
            FileOpenUtils.openDocument(activity, activity.supportFragmentManager, docs[0])
        }
        // This event is sent whether or not any document was found.
        Analytics.sendEvent("deeplink_parse","demo")
    }

    private suspend fun fetch(): Any {
        return withContext(Dispatchers.IO) { DeepLinkDB.queryDocs() }
    }
}
