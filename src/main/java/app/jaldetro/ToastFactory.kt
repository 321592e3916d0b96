/*
 * Builds a new ToastUtils on each call, centred at the top and offset 76 dp down, with the dp
 * converted against the bar's view. The toast has a drawable background and a white text colour
 * read through the application instance.
 */
package app.jaldetro

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.ui.widget.JaldeTroHandleBar
import app.util.dpToPxFromView

class ToastFactory(jaldeTroHandleBar: JaldeTroHandleBar) : () -> ToastUtils {
    private val bar = jaldeTroHandleBar
    override fun invoke(): ToastUtils {
        return ToastUtils.make().apply {
            val topMargin = dpToPxFromView(76, bar)
            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, topMargin)
            setBgResource(2131231075)
            setTextColor(ContextCompat.getColor(ApplicationAllLovePDF.getInstance(), sg.bigo.ads.R.color.white))
        }
    }
}
