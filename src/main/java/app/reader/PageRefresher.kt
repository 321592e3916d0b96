/*
 * Clears the cache of the displayed reader page whose number matches. A null page, or a page with
 * no match, changes nothing.
 */
package app.reader

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class PageRefresher(private val activity: AllLovePDFPDFReaderActivity) : Function1<Int?, Unit> {
    override fun invoke(page: Int?) {
        if (page == null) return
        val viewPage = activity.readerView.displayPages?.firstOrNull {
            it.page == page
        }
        viewPage?.clearCache()
    }
}
