/*
 * Shows one PDF page as a ViewGroup made of stacked children. setPage scales the page into the
 * fixed maxSize box and adds a full-page image view. It then starts coroutines on the activity's
 * lifecycleScope: one reads links on the IO dispatcher, the other rasterizes the page into
 * renderBitmap through the core's drawPage. When the view is laid out larger than the base render,
 * requestHighlight renders a sharper patch of the visible area into initialBitmap and shows it in
 * a second image view. A transparent overlay child on top draws search quads, link boxes and
 * OverlayRegistry painters, using the same page-unit-to-pixel factor. cancelAllJobs returns the
 * view to a blank state, and setRenderError replaces the content with an error image.
 */
package app.anim

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.net.Uri
import android.os.FileUriExposedException
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.artifex.mupdf.fitz.Cookie
import com.artifex.mupdf.fitz.Link
import com.artifex.mupdf.fitz.PDFPage
import com.artifex.mupdf.fitz.Quad
import com.artifex.mupdf.fitz.StructuredText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import overlay.OverlayRegistry
import app.annotation.AnnotationItem

/**
 * nonCachePageSize bounds both the full-page render bitmap and the scale chosen in setPage.
 * cachePageBitmap is the target that requestHighlight renders zoomed patches into.
 */
class PageView2(context: FragmentActivity, core: PdfDocumentCore?, nonCachePageSize: Point, cachePageBitmap: Bitmap?, colorProgressBar: Int) : ViewGroup(context), PageView {

    companion object {
        const val DEFAULT_PAGE_INDEX = 0

        @JvmStatic
        fun clearImage(view: ImageView?) {
            if (view != null) {
                view.setImageBitmap(null)
                view.invalidate()
            }
        }
    }

    /**
     * requestHighlight calls onMarked when it finishes or gives up early, but not when the view
     * lies wholly outside the maxSize box, and not when cancellation interrupts the render.
     */
    interface PageMarker {
        fun onMarked(page: PageView2)
    }
    /**
     * onLoadStart is invoked on the main thread as the first step of the page render job in
     * setPage.
     */
    interface LoadListener {
        fun onLoadStart()
    }

    val mContext: FragmentActivity = context
    val core: PdfDocumentCore?
    private var renderView: OpaqueImageView? = null
    private val maxSize: Point = nonCachePageSize
    /**
     * Allocated once at maxSize. If allocation fails, the value is null, and renderInto then
     * returns false, so setPage shows error type 1.
     */
    private val renderBitmap: Bitmap? = try {
        Bitmap.createBitmap(maxSize.x, maxSize.y, Bitmap.Config.ARGB_4444)
    } catch (e: Throwable) {
        null
    }
    /**
     * requestHighlight renders the zoomed patch into this bitmap and shows it in highlightView.
     */
    internal val initialBitmap: Bitmap?
    private val scaleMatrix = Matrix()
    private val loadingColor: Int = colorProgressBar
    private var searchJob: Job? = null
    private var renderTask: RenderTask? = null

    /**
     * cachedSize and cachedRect hold the view size and patch rect of the last successful patch
     * render. onLayout reuses them to place highlightView while the size is unchanged.
     */
    internal var cachedSize: Point? = null
    internal var cachedRect: Rect? = null
    internal var highlightView: OpaqueImageView? = null
    private var highlightTask: RenderTask? = null
    var drawPaths: ArrayList<ArrayList<PointF>>? = null
    /**
     * Quads in page units. The overlay multiplies them by the current factor before drawing.
     */
    private var searchBoxes: Array<Array<Quad>>? = null
    var mLinks: Array<Link>? = null
    var searchView: View? = null
        private set

    /**
     * Set by cancelAllJobs and cleared by setPage. While true, the overlay skips search and link
     * drawing, and painters receive "blank" as true.
     */
    private var isBlank: Boolean = false
    private var linkHighlighting: Boolean = false
    private var errorView: OpaqueImageView? = null
    private var loadingView: ProgressBar? = null
    var getTextJob: Job? = null

    var selectBox: Array<Quad>? = null
        private set
    private var structuredText: StructuredText? = null
    var clickRect: AnnotationItem? = null
        set(value) {
            field = value
            searchView?.invalidate()
        }
    /**
     * setPage resets this to false.
     */
    var delaySetPage: Boolean = false

    var mPageNumber: Int = 0
    /**
     * Page whose structuredText is cached by selectText. A mismatch with mPageNumber forces a
     * rebuild.
     */
    private var cachedPageNumber: Int = 0

    /**
     * Page units to mSize pixels, computed in setPage as the smaller of the two axis ratios.
     */
    var mSourceScale: Float = 0f
    var mSize: Point? = null

    init {
        this.core = core
        this.initialBitmap = cachePageBitmap
        setBackgroundColor(pageBackgroundColor)
    }

    /**
     * A null bitmap returns false without touching the core. Otherwise drawPage runs on the IO
     * dispatcher, and the result is true only when the core exists and drawPage returns non-null.
     */
    suspend fun renderInto(
        targetBitmap: Bitmap?, drawWidth: Int, drawHeight: Int,
        cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int, cookie: Cookie?
    ): Boolean {
        if (targetBitmap == null) {
            return false
        }
        return withContext(Dispatchers.IO) {
            core?.drawPage(targetBitmap, mPageNumber, drawWidth, drawHeight, cropX, cropY, cookie) != null
        }
    }

    /**
     * Same as renderInto, except the core first calls updatePage for the current page before
     * drawing, so page changes are picked up before rasterizing.
     */
    suspend fun renderSearch(
        targetBitmap: Bitmap?, drawWidth: Int, drawHeight: Int,
        cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int, cookie: Cookie?
    ): Boolean {
        if (targetBitmap == null) {
            return false
        }
        return withContext(Dispatchers.IO) {
            core?.apply { updatePage(mPageNumber) }
                ?.drawPage(targetBitmap, mPageNumber, drawWidth, drawHeight, cropX, cropY, cookie) != null
        }
    }

    private val pageBackgroundColor: Int
        get() = if (core?.destroyed == true) -0x1000000 else -1

    val page: Int
        get() = mPageNumber

    val pageNumber: Int
        get() = mPageNumber

    /**
     * The getter returns 0 every time and the setter discards its value.
     */
    var acceptModeToPageView: Int
        get() = 0
        set(value) {}

    /**
     * Synchronizes on the core so that gotoPage and the read of currentPage cannot interleave with
     * another thread switching pages. A null core or a RuntimeException yields null.
     */
    private val linkInfo: Array<Link>?
        get() {
            var links: Array<Link>? = null
            try {
                val localCore = this.core
                if (localCore != null) {
                    val pageIndex = mPageNumber
                    synchronized(localCore) {
                        localCore.gotoPage(pageIndex)
                        links = localCore.currentPage?.links
                    }
                }
            } catch (e: RuntimeException) {
                // A page whose links cannot be read simply has none
            }
            return links
        }

    /**
     * Tells the framework this view paints every pixel, so views behind it need not be drawn.
     */
    override fun isOpaque(): Boolean {
        return true
    }

    fun setScale(scale: Float) {
    }

    internal fun setRenderError(errorType: Int) {
        // cancelAllJobs resets mPageNumber to DEFAULT_PAGE_INDEX, so the index is saved and
        // restored around it.
        val pageIndex = mPageNumber
        cancelAllJobs()
        mPageNumber = pageIndex
        this.loadingView?.let {
            removeView(it)
            this.loadingView = null
        }
        this.searchView?.let {
            removeView(it)
            this.searchView = null
        }
        // The error image is created once and reused by later errors until removeErrorView drops
        // it.
        if (errorView == null) {
            val view = OpaqueImageView(mContext)
            view.scaleType = ImageView.ScaleType.CENTER
            view.setImageResource(2131231317)
            view.setBackgroundColor(pageBackgroundColor)
            addView(view)
            errorView = view
        }
        // Keeps the error image above the render and highlight views that remain children.
        errorView?.bringToFront()
        errorView?.invalidate()
    }

    /**
     * Cancels the render, highlight, link and text jobs (aborting render cookies), then blanks the
     * view. The page index returns to 0, images are cleared, and the cached patch, search boxes,
     * links and error view are dropped.
     */
    fun cancelAllJobs() {
        renderTask?.cancel()
        renderTask = null
        highlightTask?.cancel()
        highlightTask = null
        searchJob?.cancel()
        searchJob = null

        getTextJob?.cancel()
        getTextJob = null
        // The overlay is redrawn only when a selection actually existed.
        if (selectBox != null) {
            selectBox = null
            searchView?.invalidate()
        }
        isBlank = true
        mPageNumber = DEFAULT_PAGE_INDEX
        // mSize is filled with maxSize only if no page was ever set, so onMeasure still has a
        // size.
        if (mSize == null) {
            mSize = maxSize
        }

        clearImage(renderView)
        clearImage(highlightView)
        cachedSize = null
        cachedRect = null
        searchBoxes = null
        mLinks = null
        removeErrorView()
    }

    override fun setChangeReporter(runnable: Runnable) {
    }

    override fun refresh() {
    }

    /**
     * cancelAllJobs leaves the spinner in place, so attach also removes it.
     */
    override fun attach() {
        cancelAllJobs()
        this.loadingView?.let {
            removeView(it)
            this.loadingView = null
        }
        removeErrorView()
    }

    /**
     * Drops only the zoom patch and its cache keys. The base page render stays visible.
     */
    override fun detach() {
        highlightTask?.cancel()
        highlightTask = null
        cachedSize = null
        cachedRect = null
        clearImage(highlightView)
    }

    /**
     * Re-renders the whole page at mSize through renderSearch, so the core refreshes the page
     * first, then requests a new patch with no listener. A null mSize renders at 0 by 0.
     */
    override fun clearCache() {
        renderTask?.cancel()
        renderTask = null
        highlightTask?.cancel()
        highlightTask = null

        var pageW = this.mSize?.x ?: 0
        var pageH = this.mSize?.y ?: 0

        val task = RenderTask()
        val scope = mContext.lifecycleScope
        // The job runs on Main. Only the drawing inside renderSearch hops to IO.
        task.job = scope.launch(Dispatchers.Main) {

            val cookie = task.cookie
            val renderSuccess = try {
                this@PageView2.renderSearch(
                targetBitmap = renderBitmap,
                drawWidth = pageW,
                drawHeight = pageH,
                cropX = 0,
                cropY = 0,
                cropWidth = pageW,
                cropHeight = pageH,
                cookie
            )
            } finally {
                // The cookie is destroyed even on cancellation. Nulling it makes a later
                // task.cancel() skip abort on a destroyed cookie.
                val newCookie = task.cookie
                newCookie?.destroy()
                task.cookie = null
            }

            // A cancelled job must not install its result, because a newer job may already own
            // renderView.
            if (!isActive) {
                return@launch
            }

            if (renderSuccess) {
                this@PageView2.removeErrorView()

                // 获取 renderView 并应用颜色过滤器
                renderView?.let { view ->
                    view.setImageBitmap(renderBitmap)
                    // Read afresh on each render so the filter follows the core's current
                    // destroyed state.
                    val cf = colorFilter
                    view.colorFilter = cf
                    view.invalidate()
                }
            } else {
                // Failure here reports error type 3; setPage's render reports type 1.
                this@PageView2.setRenderError(3)
            }
        }
        renderTask = task
        requestHighlight(null)
    }

    val colorFilter: ColorMatrixColorFilter?
        get() {
            val negativeColorMatrix = ColorMatrix(
                floatArrayOf(
                    -1.0f, 0.0f, 0.0f, 0.0f, 255.0f,
                    0.0f, -1.0f, 0.0f, 0.0f, 255.0f,
                    0.0f, 0.0f, -1.0f, 0.0f, 255.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                )
            )
            val nightModeFilter = ColorMatrixColorFilter(negativeColorMatrix)

            val localCore = this.core
            if (true == localCore?.destroyed) {
                return nightModeFilter
            }
            return null
        }

    /**
     * Blanks the view first, then records the page, so the spinner belongs to the requested page.
     * The spinner is created once and tinted with loadingColor.
     */
    open fun showLoading(page: Int) {
        cancelAllJobs()
        mPageNumber = page
        if (loadingView == null) {
            val view = ProgressBar(mContext)
            view.isIndeterminate = true
            view.indeterminateDrawable.colorFilter = PorterDuffColorFilter(loadingColor, PorterDuff.Mode.SRC_IN)
            addView(view)
            loadingView = view
        }
        setBackgroundColor(pageBackgroundColor)
    }

    open fun removeErrorView() {
        // Returns at once when no error view exists.
        val view = errorView ?: return
        removeView(view)
        errorView = null
        invalidate()
    }

    override fun deselect() {
        // Only redraws when a non-empty selection is actually cleared.
        if (!selectBox.isNullOrEmpty()) {
            selectBox = null
            searchView?.invalidate()
        }
    }

    /**
     * Answers from the page's text rather than from selectBox. The result is true when the current
     * page's structured text has at least one block. A missing core or page, or any exception
     * (logged), gives false.
     */
    override fun hasSelection(): Boolean {
        try {
            val localCore = this.core ?: return false
            val page = localCore.getPage(mPageNumber) ?: return false
            val text = page.toStructuredText()
            return text.blocks.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    open fun handleLinkTap(x: Float, y: Float): Int {
        // Example: with mSourceScale 2, width 1000 and mSize.x 1000, the factor is 2, so a tap 300
        // px right of left maps to page x 150. A null mSize uses a factor of 1.
        val factor = this.mSize?.let { sourceSize -> mSourceScale * width / sourceSize.x } ?: 1.0f

        val pageX = (x - left) / factor
        val pageY = (y - top) / factor

        var result = 0
        val linkArray = this.mLinks
        // The first link whose bounds contain the point decides the result. No hit returns 0.
        linkArray?.forEach { link ->
            if (link.bounds.contains(pageX, pageY)) {
                // External links open a VIEW intent and the method still returns 0. Internal links
                // resolve to a target page number.
                if (link.isExternal) {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(link.uri))
                    intent.addFlags(0x00080000)
                    try {
                        mContext.startActivity(intent)
                    } catch (e: FileUriExposedException) {
                    } catch (t: Throwable) {
                        Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
                    }
                } else {
                    val localCore = this.core
                    if (localCore != null) {
                        // Locked on the core like linkInfo, so link resolution does not race page
                        // switching.
                        synchronized(localCore) {
                            val doc = localCore.document
                            result = doc.pageNumberFromLocation(doc.resolveLink(link))
                        }
                    }
                }
                // This is a non-local return from the forEach lambda, so it ends handleLinkTap at
                // the first hit.
                return result
            }
        }
        return 0
    }

    override fun onLayout(pCh: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top

        // renderView fills the view, and its matrix stretches the mSize bitmap to the new size.
        // For example, mSize 500x700 laid out at 1000x1400 gives scale 2,2. The matrix is updated
        // only when the size changed.
        renderView?.let { view ->
            if (view.width != width || view.height != height) {
                mSize?.let { size ->
                    scaleMatrix.setScale(width.toFloat() / size.x, height.toFloat() / size.y)
                    view.imageMatrix = scaleMatrix
                    view.invalidate()
                }
            }
            view.layout(0, 0, width, height)
        }

        searchView?.layout(0, 0, width, height)

        // The patch is reused only if the view size matches the one it was rendered for. Otherwise
        // it is discarded, so the next requestHighlight redraws.
        cachedSize?.let { sizeCache ->
            if (sizeCache.x == width && sizeCache.y == height) {
                cachedRect?.let { rect ->
                    highlightView?.layout(rect.left, rect.top, rect.right, rect.bottom)
                }
            } else {
                cachedSize = null
                cachedRect = null
                clearImage(highlightView)
            }
        }

        // Centred using measured sizes. For example, width 1000 and measured width 100 gives left
        // 450 and right 550.
        loadingView?.let { view ->
            val menHeight = view.measuredWidth
            val menWidth = view.measuredHeight
            val l = (width - menHeight) / 2
            val t = (height - menWidth) / 2
            view.layout(l, t, (width + menHeight) / 2, (height + menWidth) / 2)
        }

        // The error box is centred the same way, but enlarged from its measured size by the two
        // multipliers shown.
        this.errorView?.let { view ->
            val menHeight = (view.measuredWidth * 8.5).toInt()
            val menWidth = view.measuredHeight * 11
            val l = (width - menHeight) / 2
            val t = (height - menWidth) / 2
            view.layout(l, t, (width + menHeight) / 2, (height + menWidth) / 2)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var w = 0
        // With no constraint, the size falls back to mSize, or 0 before any page is set.
        // resolveSize then applies the parent's spec.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            mSize?.let { w = it.x }
        } else {
            w = MeasureSpec.getSize(widthMeasureSpec)
        }

        var h = 0
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            mSize?.let { h = it.y }
        } else {
            h = MeasureSpec.getSize(heightMeasureSpec)
        }

        setMeasuredDimension(View.resolveSize(w, widthMeasureSpec), View.resolveSize(h, heightMeasureSpec))

        loadingView?.let { view ->
            val size = Math.min(maxSize.x, maxSize.y) / 2
            val spec = size or MeasureSpec.AT_MOST
            view.measure(spec, spec)
        }
        this.errorView?.let { view ->
            val size = Math.min(maxSize.x, maxSize.y) / 2
            val spec = size or MeasureSpec.AT_MOST
            view.measure(spec, spec)
        }
    }

    /**
     * Converts window coordinates to page units. It subtracts this view's offset from the decor
     * view, then divides by getFactor. The context must be an Activity, or the cast throws.
     */
    fun toPagePoint(x: Int, y: Int): Point {
        val locA = IntArray(2)
        this.getLocationInWindow(locA)

        val locAContext = getContext()
        val locB = IntArray(2)
        (locAContext as Activity).window.decorView.getLocationInWindow(locB)

        val locX = locA[0] - locB[0]
        val locY = locA[1] - locB[1]

        val factor = getFactor().toDouble()

        return Point(((x - locX) / factor).toInt(), ((y - locY) / factor).toInt())
    }

    fun selectText(xDocStart: Float, yDocStart: Float, xDocEnd: Float, yDocEnd: Float) {
        val factor = getFactor()

        val pageX0 = (xDocStart - left) / factor
        val pageY0 = (yDocStart - top) / factor
        val pageX1 = (xDocEnd - left) / factor
        val pageY1 = (yDocEnd - top) / factor

        // When the start point lies below the end point, both points are swapped, so the rect's y0
        // is never greater than its y1.
        val selectionRect = if (pageY0 <= pageY1) {
            com.artifex.mupdf.fitz.Rect(pageX0, pageY0, pageX1, pageY1)
        } else {
            com.artifex.mupdf.fitz.Rect(pageX1, pageY1, pageX0, pageY0)
        }

        searchView?.invalidate()
        // Only one text job runs at a time. Calls made while one is in flight are dropped, and the
        // next call after it finishes uses fresh points.
        if (this.getTextJob == null) {
            val scope = mContext.lifecycleScope
            getTextJob = scope.launch(Dispatchers.Main) {
                // The IO block computes the quads, and the assignment to selectBox happens back on
                // Main.
                this@PageView2.selectBox = withContext(Dispatchers.IO) {
                    var diffPage = core?.getPage(mPageNumber)
                    var mPage = if (diffPage is PDFPage) diffPage else null
                    if (mPage != null) {
                        // The structured text is rebuilt only on the first use or after a page
                        // change, so drag updates on one page reuse it.
                        if (this@PageView2.structuredText == null || this@PageView2.cachedPageNumber != this@PageView2.mPageNumber) {
                            this@PageView2.cachedPageNumber = this@PageView2.mPageNumber
                            this@PageView2.structuredText = mPage.toStructuredText()
                        }
                    } else {
                        // A page that is not a PDFPage has no structured text, which leaves
                        // selectBox null.
                        this@PageView2.structuredText = null
                    }

                    // Coordinates are truncated to whole page units before highlighting.
                    val startPoint = com.artifex.mupdf.fitz.Point(
                        selectionRect.x0.toInt().toFloat(), selectionRect.y0.toInt().toFloat()
                    )
                    val endPoint = com.artifex.mupdf.fitz.Point(
                        selectionRect.x1.toInt().toFloat(), selectionRect.y1.toInt().toFloat()
                    )
                    this@PageView2.structuredText?.highlight(startPoint, endPoint)
                }
                // Clearing the job lets the next selectText call start a new one.
                getTextJob = null
            }
        }
    }

    fun setPage(page: Int, size: PointF, listener: LoadListener?) {
        delaySetPage = false
        mPageNumber = page
        isBlank = false

        renderTask?.cancel()
        renderTask = null

        searchView?.invalidate()

        val maxSize = this.maxSize
        // Example: maxSize 1080x1920 and a page of 612x792 give ratios 1.765 and 2.424. The
        // smaller one is used, so mSize becomes 1080x1397.
        mSourceScale = Math.min(maxSize.x / size.x, maxSize.y / size.y)
        val scaledWidth = (size.x * mSourceScale).toInt()
        val scaledHeight = (size.y * mSourceScale).toInt()
        mSize = Point(scaledWidth, scaledHeight)
        // While an error is shown, only the size is updated, and no render is started.
        if (errorView != null) return

        if (renderView == null) {
            val view = OpaqueImageView(mContext)
            view.scaleType = ImageView.ScaleType.MATRIX
            addView(view)
            renderView = view
        }

        // Links are read off the main thread. The overlay is then redrawn so link highlighting can
        // use them.
        this.searchJob = mContext.lifecycleScope.launch(Dispatchers.Main) {
            this@PageView2.mLinks = withContext(Dispatchers.IO) {
                linkInfo
            }
            searchView?.invalidate()
        }

        val pageSize = this.mSize
        if (pageSize != null) {
            val task = RenderTask()
            val scope = mContext.lifecycleScope
            task.job = scope.launch(Dispatchers.Main) {
                listener?.onLoadStart()
                setBackgroundColor(pageBackgroundColor)

                // The spinner is created only when none exists, for example after attach or a
                // finished render.
                if (loadingView == null) {
                    val pbVal = ProgressBar(mContext).apply {
                        indeterminateDrawable.colorFilter = PorterDuffColorFilter(loadingColor, PorterDuff.Mode.SRC_IN)
                        isIndeterminate = true
                        visibility = View.INVISIBLE
                    }

                    addView(pbVal)
                    // The spinner only appears if rendering takes longer than the delay
                    postDelayed({ loadingView?.visibility = View.VISIBLE }, 150)
                    loadingView = pbVal
                }
                // Stops before rendering if the job was cancelled while the spinner was being set
                // up.
                if (!isActive) {
                    return@launch
                }
                val bmp = this@PageView2.renderBitmap
                val width = pageSize.x
                val height = pageSize.y
                val cookie = task.cookie

                val renderSuccess = try {
                    this@PageView2.renderInto(
                    targetBitmap = bmp,
                    drawWidth = width,
                    drawHeight = height,
                    cropX = 0,
                    cropY = 0,
                    cropWidth = width,
                    cropHeight = height,
                    cookie
                )
                } finally {
                    // The finally block destroys the cookie and removes the spinner whether
                    // rendering succeeded, failed or was cancelled.
                    task.cookie?.destroy()
                    task.cookie = null

                    removeView(loadingView)
                    loadingView = null
                }

                if (!isActive) {
                    return@launch
                }
                if (renderSuccess) {
                    this@PageView2.removeErrorView()

                    // 获取 renderView 并更新 Bitmap
                    renderView?.let { view ->
                        view.setImageBitmap(renderBitmap)
                        val cf = colorFilter
                        view.colorFilter = cf
                        view.invalidate()
                    }
                } else {
                    // Failure of the page render reports error type 1.
                    this@PageView2.setRenderError(1)
                }
            }
            renderTask = task
        }

        // The overlay is created once and kept across pages. It is added last so it sits above the
        // render view.
        if (this.searchView == null) {

            val view = object : View(mContext) {
                val paint = Paint()
                val condition = HashMap<String, Any?>()
                override fun onDraw(canvas: Canvas) {
                    super.onDraw(canvas)

                    val localPageSize = this@PageView2.mSize ?: return
                    // The same formula as getFactor, using this overlay's width, which matches the
                    // page view after layout.
                    val factor = this@PageView2.mSourceScale * width / localPageSize.x

                    if (!isBlank) {

                        // Each quad is drawn as a closed path through its four corners in order.
                        // The path is reset per quad so shapes do not join.
                        this@PageView2.searchBoxes?.takeIf { it.isNotEmpty() }?.let { boxesArray ->
                            paint.color = -0x7fda8d54

                            val path = Path()
                            for (boxes in boxesArray) {
                                for (quad in boxes) {
                                    path.reset()
                                    path.moveTo(quad.ul_x * factor, quad.ul_y * factor)
                                    path.lineTo(quad.ll_x * factor, quad.ll_y * factor)
                                    path.lineTo(quad.lr_x * factor, quad.lr_y * factor)
                                    path.lineTo(quad.ur_x * factor, quad.ur_y * factor)
                                    path.close()
                                    canvas.drawPath(path, paint)
                                }
                            }
                        }

                        paint.color = -0x7fda8d54

                        // Link bounds are in page units and are drawn as scaled rectangles only
                        // while link highlighting is on.
                        if (linkHighlighting) {
                            paint.color = -0x7fff9934
                            this@PageView2.mLinks?.forEach { link ->
                                canvas.drawRect(
                                    link.bounds.x0 * factor,
                                    link.bounds.y0 * factor,
                                    link.bounds.x1 * factor,
                                    link.bounds.y1 * factor,
                                    paint
                                )
                            }
                        }
                    }

                    // The map is refilled on every draw so painters read current state. Its keys
                    // are what painters look up.
                    with(condition) {
                        this["selectBox"] = this@PageView2.selectBox
                        this["draw"] = this@PageView2.drawPaths
                        this["blank"] = this@PageView2.isBlank
                        this["annotation"] = this@PageView2.clickRect
                        this["pageView"] = this@PageView2
                    }
                    for (draw in OverlayRegistry.painters(condition)) {
                        draw.draw(canvas, condition, factor)
                    }
                }

                // 触摸事件处理
                override fun onTouchEvent(event: MotionEvent?): Boolean {
                    // Every registered painter sees the event, and their results are ignored. The
                    // return value comes from View's default handling. A null event throws at the
                    // !! operator.
                    for (draw in OverlayRegistry.painters(condition)) {
                        draw.onTouch(event!!, condition)
                    }
                    return super.onTouchEvent(event)
                }
            }
            searchView = view
            addView(view)
        }
        requestLayout()
    }

    override fun setSearchBoxes(searchBoxes: Array<Array<Quad>>?) {
        // Setting search boxes or link highlighting (below) only stores the value and redraws the
        // overlay. Nothing is re-rendered.
        this.searchBoxes = searchBoxes;
        this.searchView?.invalidate()
    }

    override fun setLinkHighlighting(linkHighlighting: Boolean) {
        this.linkHighlighting = linkHighlighting
        this.searchView?.invalidate()
    }

    /**
     * Renders a sharper patch only when the view exceeds mSize in both width and height, which is
     * when it is zoomed past the base render. An error view, or either side not exceeding mSize,
     * clears the patch and notifies the listener immediately.
     */
    fun requestHighlight(listener: PageMarker?) {
        if (this.errorView != null) {
            clearImage(this.highlightView)
            listener?.onMarked(this)
            return
        }

        var currentViewRect = Rect(left, top, right, bottom)
        val currentPageSize = this.mSize

        if (currentPageSize != null && (currentViewRect.width() <= currentPageSize.x || currentViewRect.height() <= currentPageSize.y)) {
            clearImage(this.highlightView)
            listener?.onMarked(this)
            return
        }
        val viewSize = Point(currentViewRect.width(), currentViewRect.height())
        val maxSize = this.maxSize
        val maxRect = Rect(0, 0, maxSize.x, maxSize.y)
        // intersect works in parent coordinates and then the offset makes the rect view-relative.
        // Example: a 2000x2800 view at -200,-300 with maxSize 1080x1920 intersects to
        // 0,0,1080,1920, then becomes 200,300,1280,2220.
        if (!maxRect.intersect(currentViewRect)) {
            return
        }
        maxRect.offset(-currentViewRect.left, -currentViewRect.top)
        // This is true when the rect or size differs from the last successful patch. True selects
        // renderInto, and false selects renderSearch.
        val shouldUpdate = !(maxRect == cachedRect && viewSize == cachedSize)
        highlightTask?.cancel()
        highlightTask = null

        if (highlightView == null) {
            val o = OpaqueImageView(mContext)
            o.scaleType = ImageView.ScaleType.MATRIX
            addView(o)
            highlightView = o
            // The overlay is brought to the front so the new patch view stays beneath it.
            searchView?.bringToFront()
        }
        val task = RenderTask()
        task.job = mContext.lifecycleScope.launch(Dispatchers.Main) {
            val patchBitmap = initialBitmap
            val success = try { if (shouldUpdate) {
                this@PageView2.renderInto(
                    patchBitmap, viewSize.x, viewSize.y,
                    maxRect.left, maxRect.top, maxRect.width(), maxRect.height(), task.cookie
                )
            } else {
                this@PageView2.renderSearch(
                    patchBitmap, viewSize.x, viewSize.y,
                    maxRect.left, maxRect.top, maxRect.width(), maxRect.height(), task.cookie
                )
            }
            } finally {
                task.cookie?.destroy()
                task.cookie = null
            }
            // Cache keys and the patch are installed only for an active job whose render
            // succeeded. The listener is still notified when the render fails.
            if (isActive && success) {
                cachedSize = viewSize
                cachedRect = maxRect
                highlightView?.let { view ->
                    view.setImageBitmap(patchBitmap)
                    view.colorFilter = colorFilter
                    view.invalidate()
                    view.layout(maxRect.left, maxRect.top, maxRect.right, maxRect.bottom)
                }
            }
            listener?.onMarked(this@PageView2)
        }
        highlightTask = task
    }

    /**
     * Pixels per page unit at the current width. Example: mSourceScale 1.765, width 2160 and
     * mSize.x 1080 give 3.53. Without mSize, the bare product is returned.
     */
    private fun getFactor(): Float {
        val localScale = mSourceScale
        val scaledWidth = localScale * width

        val size = mSize ?: return scaledWidth

        return scaledWidth / size.x
    }

    /**
     * Pairs a coroutine job with a mupdf Cookie. cancel stops the job and aborts the cookie so an
     * in-progress drawPage can stop early. job must be assigned before cancel is called, because
     * it is lateinit. Render jobs destroy the cookie and null it, after which cancel skips the
     * abort.
     */
    class RenderTask {
        lateinit var job: Job
        var cookie: Cookie? = Cookie()
        fun cancel() {
            job.cancel()
            cookie?.abort()
        }
    }
}
