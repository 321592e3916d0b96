/*
 * Callback taking a CheckableImageView that ignores it and calls onEdit on the bar's
 * jaldeTroHandler, if one is set.
 */
package app.jaldetro

import com.selravex.allpdf.view.ui.widget.CheckableImageView
import com.selravex.allpdf.view.ui.widget.JaldeTroHandleBar

class ImageSelectCallback(jaldeTroHandleBar: JaldeTroHandleBar) : (CheckableImageView) -> Unit {
    private val bar = jaldeTroHandleBar
    override fun invoke(p0: CheckableImageView) {
        bar.jaldeTroHandler?.onEdit()
    }
}
