/*
 * Predicate that keeps ad placeholder rows and rows whose entity appears in the given document
 * list.
 */
package doclist

import com.selravex.allpdf.view.db.data.DocEntity
import docentry.DocItem
import docentry.EmptyDocItem

class DocOrAdFilter(private val docs: List<DocEntity>) : (DocItem) -> Boolean {
    override fun invoke(item: DocItem): Boolean {
        return (item.entity in docs) || item is EmptyDocItem
    }
}
