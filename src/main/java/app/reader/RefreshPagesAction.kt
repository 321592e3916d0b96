/*
 * For each displayed page, clears its cache and, when a page adapter exists, asks the adapter to
 * cache that page number again. The boolean argument is ignored, and a null page list does
 * nothing.
 */
package app.reader

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class RefreshPagesAction(private val activity: AllLovePDFPDFReaderActivity) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        activity.readerView.displayPages?.forEach { pageView ->
            pageView.clearCache()
            // The adapter is read again for each page, so pages are still cleared even when there
            // is no adapter.
            val adapter = activity.pageAdapter
            if (adapter != null) {
                val pageNum = pageView.page
                adapter.cachePage(pageNum)
            }
        }
    }
}
