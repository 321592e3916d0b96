/*
 * Image view click callback that ignores the view and calls onCancel on the bar's toolbarHandle,
 * if set.
 */
package app.jaldetro

import androidx.appcompat.widget.AppCompatImageView
import com.selravex.allpdf.view.ui.widget.JaldeTroToolBar

class ToolBarCancelCallback(jaldeTroToolBar: JaldeTroToolBar) : (AppCompatImageView) -> Unit {
    private val bar = jaldeTroToolBar
    override fun invoke(p0: AppCompatImageView) {
        bar.toolbarHandle?.onCancel()
    }
}
