/*
 * Applies a color picked in the handle bar to the ink paint and redraws the old and new color
 * swatches.
 */
package app.reader

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import com.selravex.allpdf.view.ui.widget.JaldeTroHandleBar
import app.databinding.EditorBinding

class ColorChangeListener(
    private val activity: AllLovePDFPDFReaderActivity
) : Function1<Int, Unit> {
    override fun invoke(colorId: Int): Unit {
        val color = activity.getColor(colorId)
        // The old index is read before it is overwritten so that both rows can be redrawn.
        val lastIndex = activity.lastIndex
        // indexOf gives -1 when colorId is not in COLOR_RES_IDS.
        activity.lastIndex = JaldeTroHandleBar.COLOR_RES_IDS.indexOf(colorId)
        activity.inkPainter.paint.color = color
        val binding = activity.binding as EditorBinding
        val currentIndex = activity.lastIndex
        // Redraw the previously and the newly selected color
        binding.handleBar.editState?.let { adapter ->
            adapter.notifyItemChanged(lastIndex)
            adapter.notifyItemChanged(currentIndex)
        }
    }
}
