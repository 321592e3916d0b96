package app.favorite

import app.common2.DocType
import app.common2.MediaFileScanner
import com.selravex.allpdf.view.db.data.DocEntity
import docentry.DocItem

/** Loads the item list for one document-type tab, filtered and projected to doc items. */
class DocListLoadCoroutine(
    private val viewModel: HomeViewModel,
    private val source: DocType,
    private val docType: Int
) {

    private class FilteredDocsSupplier(
        private val docType: DocType,
        private val filterMode: Int,
        private val viewModel: HomeViewModel
    ) : () -> List<DocItem> {
        override fun invoke(): List<DocItem> {
            var entities: List<DocEntity> = MediaFileScanner.entitiesForType(docType)
            // Mode 1 skips filtering. Mode 2 (recent) keeps docs with a nonzero recentTime, mode 3
            // (bookmark) keeps bookmarked ones, and anything else keeps everything.
            if (filterMode != 1) {
                entities = entities.filter { doc ->
                    when (filterMode) {
                        2 -> doc.recentTime != 0L
                        3 -> doc.bookmark != 0
                        else -> true
                    }
                }
            }
            return entities.map { doc -> DocItem(doc, doc.name) }
        }
    }

    suspend fun run() {
        // The supplier runs through MediaFileScanner.runSynchronized, and its result goes to
        // toolGroups.
        val items = MediaFileScanner.runSynchronized(
            FilteredDocsSupplier(source, docType, viewModel)
        )
        viewModel.toolGroups.postValue(items)
    }
}
