package app.favorite

import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.db.FileDatabase
import app.common2.MediaFileScanner
import app.common2.RemoveDocsFromLists

class EntityRefreshCoroutine(
    private val entities: List<DocEntity>,
    private val viewModel: HomeViewModel
) {

    /**
     * The files and their rows are deleted first, then the entities are removed from the lists through the
     * scanner, then recents are published.
     */
    suspend fun run() {
        for (entity in entities) {
            FileDatabase.delete(entity)
        }
        MediaFileScanner.runSynchronized(RemoveDocsFromLists(entities))
        viewModel.recentDocuments.postValue(entities)
    }
}
