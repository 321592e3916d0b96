/*
 * Predicate that matches only ad placeholder rows, so setVisible can strip them.
 */
package doclist

import docentry.DocItem
import docentry.EmptyDocItem

object AdFilter : (DocItem) -> Boolean{
    override fun invoke(it: DocItem): Boolean {
        return it is EmptyDocItem
    }

}
