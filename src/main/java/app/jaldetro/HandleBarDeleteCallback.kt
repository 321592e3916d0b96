/*
 * Function object that forwards a delete action to the bar's jaldeTroHandler, if one is set.
 */
package app.jaldetro

import com.selravex.allpdf.view.ui.widget.JaldeTroHandleBar

class HandleBarDeleteCallback(jaldeTroHandleBar: JaldeTroHandleBar) : () -> Unit {
    private val bar = jaldeTroHandleBar
    override fun invoke() {
        bar.jaldeTroHandler?.onDelete()
    }
}
