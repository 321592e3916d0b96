/*
 * Returns a new ArrayList copy of the shared MediaFileScanner.lock list.
 */
package app.common2

import com.selravex.allpdf.view.db.data.DocEntity

internal object DocListSnapshot : () -> ArrayList<DocEntity> {
    override fun invoke(): ArrayList<DocEntity> = ArrayList(MediaFileScanner.lock)
}
