/*
 * Predicate that matches rows whose entity equals the given document entity.
 */
package doclist

import com.selravex.allpdf.view.db.data.DocEntity
import docentry.DocItem

class DocEntityMatcher(private val entity: DocEntity) : (DocItem) -> Boolean {
    override fun invoke(item: DocItem): Boolean {
        return entity == item.entity
    }
}
