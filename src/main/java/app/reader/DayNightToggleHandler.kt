/*
 * Applies a day/night switch change to the reader: it logs an analytics event, swaps the toolbar
 * icon, sets the page adapter's flag and re-assigns the displayed index to redraw.
 */
package app.reader

import app.common2.Analytics
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class DayNightToggleHandler(private val activity: AllLovePDFPDFReaderActivity)
    : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        Analytics.sendEvent("click_change_day_night", null)
        with(activity) {
            binding.redoIcon.setImageResource(
                if (isChecked) R.drawable.icon_night else R.drawable.icon_day
            )
            // If pageAdapter is null, this step is skipped, but the icon still changes and the
            // redraw still runs.
            pageAdapter?.destroyed = isChecked// dark mode

            // Force redraw to apply the effects
            readerView.displayedViewIndex = readerView.displayedViewIndex
        }
    }

}
