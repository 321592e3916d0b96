/*
 * Click guard that runs the given action only when the stored image view is selected, and
 * otherwise shows a string resource through the bar's toastUtils. The clicked view argument is
 * ignored; the stored view decides.
 */
package app.jaldetro

import android.view.View
import com.selravex.allpdf.view.ui.widget.CheckableImageView
import com.selravex.allpdf.view.ui.widget.JaldeTroHandleBar

class ImageSelectGuard(imageView: CheckableImageView, onSelected: () -> Unit, jaldeTroHandleBar: JaldeTroHandleBar) :
    (View) -> Unit {
    private val view: View = imageView
    private val action = onSelected
    private val bar = jaldeTroHandleBar
    override fun invoke(p0: View) {
        view.takeIf { it.isSelected }?.let { action() }
            ?: bar.toastUtils.show(bar.context.getString(2131820934))
    }
}
