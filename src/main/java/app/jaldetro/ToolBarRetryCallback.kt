/*
 * Button click callback that ignores the button and calls onRetry on the bar's toolbarHandle, if
 * set.
 */
package app.jaldetro

import com.selravex.allpdf.view.ui.widget.JaldeTroToolBar
import com.google.android.material.button.MaterialButton

class ToolBarRetryCallback(jaldeTroToolBar: JaldeTroToolBar) : (MaterialButton) -> Unit {
    private val bar = jaldeTroToolBar
    override fun invoke(p0: MaterialButton) {
        bar.toolbarHandle?.onRetry()
    }
}
