/*
 * Replaces MediaFileScanner.lock with docs and rebuilds the four category lists from scratch by
 * each doc's type.
 */
package app.common2

import com.selravex.allpdf.view.db.data.DocEntity

class RefreshDocLists(
    private val docs: List<DocEntity>,
) : () -> Unit {
    override fun invoke() {
        MediaFileScanner.lock.clear()
        MediaFileScanner.lock.addAll(docs)
        MediaFileScanner.imageEntities.clear()
        MediaFileScanner.documentEntities.clear()
        MediaFileScanner.archiveEntities.clear()
        MediaFileScanner.audioEntities.clear()
        docs.forEach { doc ->
            runCatching {
                // Docs with a null or OTHER type stay only in lock. runCatching drops a failure
                // for one doc and continues with the rest.
                doc.docType?.takeUnless { it == DocType.OTHER }?.let { docType ->
                    MediaFileScanner.entitiesForType(docType).add(doc)
                }
            }
        }
    }
}
