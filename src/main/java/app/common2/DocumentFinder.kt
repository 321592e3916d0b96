/*
 * Finds the document with the given id among MediaFileScanner.entitiesForType, or among
 * MediaFileScanner.lock when the type is null, and returns null if none matches.
 */
package app.common2

import com.selravex.allpdf.view.db.data.DocEntity

class DocumentFinder(
    private val id: Long,
    private val documents: DocType?
) : Function0<DocEntity?> {
    override fun invoke(): DocEntity? {
        val col = documents?.let { MediaFileScanner.entitiesForType(it) } ?: MediaFileScanner.lock
        return col.firstOrNull { it.id == id }
    }
}
