/*
 * Removes each doc from MediaFileScanner.lock and, when its type is set, from that type's list.
 */
package app.common2

import com.selravex.allpdf.view.db.data.DocEntity

internal class RemoveDocsFromLists(
    private val docs: List<DocEntity>,
) : () -> Unit {

    override fun invoke() {
        docs.forEach { document ->
            document.docType?.let { MediaFileScanner.entitiesForType(it).remove(document) }
            MediaFileScanner.lock.remove(document)
        }
    }
}
