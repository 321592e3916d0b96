/*
 * Supplies one PageView2 per page of a PdfDocumentCore to a list-style view and keeps a per-page
 * cache of page sizes. The constructor starts a background load of every page size and copies the
 * results into the cache on the main thread. getView uses a cached size right away. If the size is
 * missing, it shows a loading state and fetches that one page's size. computeFitScale reads the
 * same cache and falls back to the document when an entry is missing.
 */
package app.anim

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PageAdapter(
    val host: FragmentActivity,
    val document: PdfDocumentCore,
    val mode: Int,
) : BaseAdapter() {

    /**
     * Page sizes keyed by page index. The init block and getView write to it only on the main
     * thread.
     */
    private val pageSizes = SparseArray<PointF>()
    @JvmField
    var spareBitmap: Bitmap? = null

    /**
     * Stays true until the first page is set up, so defaultSpec reaches only that first setPage
     * call.
     */
    private var initialLoad = true
    @JvmField
    var defaultSpec: PageView2.LoadListener? = null

    init {
        // Sizes are gathered on IO into a local array and copied over in a single main-thread
        // step. If a RuntimeException occurs, the cache stays empty and each page loads its own
        // size later in getView.
        host.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val sizes = SparseArray<PointF>().apply {
                    repeat(document.pageCount) {
                        put(it, document.getPageSize(it))
                    }
                }
                withContext(Dispatchers.Main) {
                    repeat(sizes.size()) {
                        pageSizes.put(sizes.keyAt(it), sizes.valueAt(it))
                    }
                }
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
            }
        }
    }

    override fun getCount(): Int {
        // If the document throws while reporting its page count, the adapter reports zero pages.
        try {
            return document.pageCount
        } catch (ex: RuntimeException) {
            // the page count is not readable; report no pages
        }
        return 0
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val pageView: PageView2

        if (convertView == null) {
            // A null spare also counts as a size mismatch, so the spare is rebuilt. It is set to
            // null while the parent has no width or height yet.
            if (spareBitmap?.width != parent.width ||
                spareBitmap?.height != parent.height
            ) {
                spareBitmap = if (parent.width <= 0 || parent.height <= 0) {
                    null
                } else {
                    createBitmap(parent)
                }
            }

            val initialBitmap = createBitmap(parent)
            pageView = PageView2(host, document, Point(parent.width, parent.height),
                initialBitmap, mode)
        } else {
            pageView = convertView as PageView2
        }

        val pageSize = pageSizes[position]
        // On the first call this takes defaultSpec. After any page has been set, it is null.
        val spec = if (initialLoad) {
            defaultSpec
        } else {
            null
        }

        if (pageSize != null) {
            pageView.setPage(position, pageSize, spec)
            initialLoad = false
            return pageView
        }

        pageView.showLoading(position)

        // Fetches the missing size off the main thread, then caches it and applies it on the main
        // thread.
        host.lifecycleScope.launch {
            val newPageSize = withContext(Dispatchers.IO) {
                document.getPageSize(position)
            }

            withContext(Dispatchers.Main) {
                // Another path may already have cached this page, so an existing entry is not
                // overwritten.
                if (pageSizes[position] == null) {
                    pageSizes.put(position, newPageSize)
                }
                // Skips the update when the view now shows another page number, for example after
                // it was reused.
                if (pageView.pageNumber == position) {
                    pageView.setPage(position, newPageSize,
                        if (initialLoad) spec else null)
                }
                initialLoad = false
            }
        }

        return pageView
    }

    /**
     * Returns null instead of throwing when the bitmap cannot be created, for example at zero
     * size.
     */
    private fun createBitmap(parent: ViewGroup): Bitmap? = runCatching {
        Bitmap.createBitmap(
            parent.width,
            parent.height,
            Bitmap.Config.ARGB_4444,
        )
    }.getOrNull()

    /**
     * Multiplies the chosen page dimension by the smaller of the two fit scales. For a 1000x2000
     * parent and a 500x500 page, the scales are 2 and 4. With fitWidth set, the result is
     * 500*2=1000.
     */
    fun computeFitScale(fitWidth: Boolean, parentWidth: Float,
        parentHeight: Float, pageIndex: Int): Float {
        var pageSize = pageSizes[pageIndex]

        if (pageSize == null) {
            pageSize = document.getPageSize(pageIndex)

            host.lifecycleScope.launch(Dispatchers.Main) {
                pageSizes.put(pageIndex, pageSize)
            }
        }

        if (pageSize == null) {
            return 0f
        }

        val widthFitScale = parentWidth / pageSize.x
        val heightFitScale = parentHeight / pageSize.y

        return pageSize.run {
            (if (fitWidth) x else y) * if (widthFitScale > heightFitScale)
                heightFitScale else widthFitScale
        }
    }
}
