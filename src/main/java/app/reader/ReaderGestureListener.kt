/*
 * Turns touch and gesture callbacks from the PDF reader view into changes on the reader activity
 * and its view model, with behavior chosen by viewModel.currentTheme. In Accept, lifting the
 * finger finishes the current annotation tool: it either starts annotation creation on the IO
 * dispatcher or copies the selected text. In Annot, a tap hit-tests the page's annotations and
 * publishes the hit through selectionLive, and in Main, taps and page changes drive the toolbar
 * and page title. When the first page view appears, onFirstViewAdded builds the horizontal
 * thumbnail strip and then attaches the scroll bar on the main thread. Page selection changes
 * reach the activity's weakHandler as a debounced message with what = 1.
 */
package app.reader

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Message
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.anim.PdfViewBase
import app.anim.PageView2
import app.common2.Analytics
import app.editor.PdfViewModel
import app.annotation.AnnotationItem
import app.event.EnlargeGuideHelper
import app.list.PageThumbAdapter
import app.pdf.computeInkBounds
import app.pdf.ScrollBar
import app.jaldetro.ItemSpacingDecoration
import app.tasks2.TaskRunnable
import app.tool.AnnotationTool
import com.blankj.utilcode.util.EncryptUtils
import com.artifex.mupdf.fitz.PDFAnnotation
import com.artifex.mupdf.fitz.PDFPage
import com.artifex.mupdf.fitz.Point
import com.artifex.mupdf.fitz.Rect
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import com.selravex.allpdf.view.ui.widget.WrapLayoutLinearLayoutManager
import app.crash.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps no state besides the activity; every callback works through the activity, its binding and
 * its viewModel, and LiveData values are set through value, which Android only permits on the main
 * thread.
 */
class ReaderGestureListener(val activity: AllLovePDFPDFReaderActivity) : PdfViewBase(activity) {
    /**
     * Drives the Accept-mode tool flow from press and release. For Ink, activity.isReady is set on
     * press and consumed on release, so isFirstPageLive is false while a stroke is drawn and true
     * once it is lifted, and Ink stays in Accept for further strokes. Every other tool finishes on
     * release and drops back to Annot mode.
     */
    override fun setTouching(touching: Boolean) {
        // With no tool chosen, neither a press nor a release changes anything.
        if (activity.viewModel.currentLayout == null) {
            return
        }
        if (touching) {
            if (activity.viewModel.currentTheme == JaldeTroAction.Accept) {
                // isBusyLive stays false for the length of the press and turns true again at
                // release.
                activity.viewModel.isBusyLive.value = false
                if (activity.viewModel.currentLayout == AnnotationTool.Ink) {
                    activity.viewModel.isFirstPageLive.value = false
                    activity.isReady = true
                }
            }
        } else {
            if (activity.viewModel.currentTheme == JaldeTroAction.Accept) {
                activity.viewModel.isBusyLive.value = true
                // Because isReady is checked here, a release without a matching Ink press leaves
                // isFirstPageLive alone.
                if (activity.viewModel.currentLayout == AnnotationTool.Ink && activity.isReady) {
                    activity.viewModel.isFirstPageLive.value = true
                    activity.isReady = false
                }
                if (activity.viewModel.currentLayout != AnnotationTool.Ink) {
                    // Tools that create annotations hand the work to AnnotationCreateJob on the IO
                    // dispatcher; lifecycleScope cancels that job if the activity is destroyed
                    // first.
                    if (activity.viewModel.currentLayout?.createsAnnotation == true && !activity.isReady) {
                        activity.lifecycleScope.launch(
                            Dispatchers.IO
                        ) { AnnotationCreateJob(activity)() }
                    } else if (
                        activity.viewModel.currentLayout == AnnotationTool.CopyText
                        && !activity.isReady
                    ) {
                        // The copy path works on the page view that last held a selection; if that
                        // is not a PageView2, nothing is copied and the mode is still reset below.
                        val selectView = activity.readerView.lastSelectView
                        if (selectView != null && selectView is PageView2) {
                            Analytics.sendEvent("edit_style_use", "copy")
                            activity.toastUtils.show(
                                selectView.context.getString(R.string.copied)
                            )
                            // Only the first and last quads of selectBox are used, so the copied
                            // span runs between them whatever the quads in between cover.
                            val quads = selectView.selectBox
                            if (quads != null && quads.isNotEmpty()) {
                                val page =
                                    selectView.core?.getPage(selectView.pageNumber)
                                if (page != null) {
                                    val first = quads.first()
                                    val last = quads.last()
                                    // Copy from the upper-left of the first quad to the lower-right of the last one
                                    val start = Point(first.ul_x, first.ul_y)
                                    val end = Point(last.lr_x, last.lr_y)
                                    // copy returns the structured text between the two page
                                    // points; a null or empty result skips the clipboard and
                                    // leaves the selection in place.
                                    val text = page.toStructuredText().copy(start, end)
                                    if (text != null && text.isNotEmpty()) {
                                        // The clip is labelled with the app's label taken from the
                                        // package manager.
                                        val systemService: Any? =
                                            selectView.context.getSystemService("clipboard")
                                        val clipboard =
                                            systemService as ClipboardManager
                                        clipboard.setPrimaryClip(
                                            ClipData.newPlainText(
                                                selectView.context.packageManager.getApplicationLabel(
                                                    selectView.context.applicationInfo
                                                ), text
                                            )
                                        )
                                        selectView.deselect()
                                    }
                                }
                            }
                            // This task is posted on the page view half a second later whether or
                            // not any text was copied.
                            selectView.postDelayed(
                                TaskRunnable(
                                    selectView, 21
                                ), 500L
                            )
                        }
                    }
                    // Every non-Ink tool returns the reader to Annot theme and Viewing mode here,
                    // even while an annotation job started above may still be running on IO.
                    activity.viewModel.setTheme(JaldeTroAction.Annot)
                    activity.readerView.mode =
                        PdfViewBase.ViewMode.Viewing
                }
            }
        }
    }

    /**
     * Runs once the first page view exists. The enlarge guide appears only when
     * tryShowGuide(false) shows nothing; then the open is reported, the document is marked open,
     * and the thumbnail strip is built if a page adapter exists.
     */
    override fun onFirstViewAdded() {
        if (!activity.tryShowGuide(false)) {
            EnlargeGuideHelper.showEnlargeGuide(activity)
        }
        Analytics.reportOpenFile("PDF", activity.autoEditMode)
        var isDemo = false
        // Any non-empty source takes this path. The event name is the source itself, and the type
        // is "PDF" only for "open_demo_file".
        if (activity.fromSource.length > 0) {
            isDemo = true
        }
        if (isDemo) {
            val currentFileId = activity.fromSource
            val fileType =
                if ("open_demo_file" == currentFileId) {
                    "PDF"
                } else {
                    null
                }
            Analytics.sendEvent(currentFileId, fileType)
        }
        activity.binding.progressBar.setVisibility(View.GONE)
        activity.viewModel.isDocumentOpen = true
        val pageAdapter = activity.pageAdapter
        if (pageAdapter != null) {
            activity.binding.progressBar.setVisibility(View.GONE)
            val linearLayoutManager =
                WrapLayoutLinearLayoutManager()
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            val pagesList = activity.binding.pagesList
            pagesList.layoutManager = linearLayoutManager
            val dataUri = activity.dataUri
            // The thumbnail key is the MD5 hex of the data URI, or of the current time in
            // milliseconds when there is no URI, so a document without a URI gets a new key on
            // every open.
            var file = dataUri?.toString() ?: System.currentTimeMillis().toString()
            file = EncryptUtils.encryptMD5ToString(file)
            val thumbAdapter =
                PageThumbAdapter(
                    activity,
                    pageAdapter,
                    file,
                    pageAdapter.pageCount,
                    activity
                )
            activity.thumbnailAdapter = thumbAdapter
            // With more than one thumbnail, the delayed task is posted on readerView with no
            // delay. With exactly one, the title gets arguments "1" and the page count, editing is
            // turned on, and the same task kind is posted on addButton after 100 ms.
            if (thumbAdapter.count != 1) {
                var readerView = activity.readerView
                readerView.postDelayed(
                    ReaderDelayedTask(
                        activity, 1
                    ), 0L
                )
            } else {
                var titleText = activity.binding.titleText
                titleText.setVisibility(View.VISIBLE)
                titleText.text =
                    activity.getString(
                        R.string.edit_pages_title,
                        "1",
                        activity.pageAdapter?.pageCount.toString()
                    )
                activity.viewModel.isEditing = true
                activity.binding.addButton.postDelayed(
                    ReaderDelayedTask(
                        activity, 1
                    ), 100L
                )
            }
            pagesList.adapter = thumbAdapter
            // addItemDecoration with index NO_POSITION (-1) appends the spacing decoration after
            // any existing ones, and it is added again each time this method runs.
            pagesList.addItemDecoration(
                ItemSpacingDecoration(
                    resources.getDimensionPixelSize(
                        R.dimen.d6_6
                    )
                ), RecyclerView.NO_POSITION
            )
            pagesList.setVisibility(View.VISIBLE)
            activity.binding.leftPanel.setVisibility(View.VISIBLE)
            // The scroll bar reports the shown page, which the title counts
            activity.lifecycleScope.launch { openReader(activity) }
        }
    }

    /**
     * A pinch during Accept abandons the active tool for Annot and Viewing before the base class
     * scales. Returning true tells ScaleGestureDetector to keep tracking the gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        if (activity.viewModel.currentTheme == JaldeTroAction.Accept) {
            activity.viewModel.setTheme(JaldeTroAction.Annot)
            activity.readerView.mode = PdfViewBase.ViewMode.Viewing
        }
        super.onScaleBegin(detector)
        return true
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // While an annotation is selected in Annot mode, the selection is refreshed on every
        // scroll step, before the base class moves the pages.
        if (activity.viewModel.currentTheme == JaldeTroAction.Annot) {
            if (activity.viewModel.selectionLive.value != null) {
                activity.viewModel.refreshSelection()
            }
        }
        super.onScroll(e1, e2, distanceX, distanceY)
        return true
    }

    /**
     * In Annot mode, a tap selects the first annotation in the page's list whose padded bounds
     * contain the tapped point.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (activity.viewModel.currentTheme == JaldeTroAction.Annot) {
            // getChildAtPoint takes view coordinates, while toGlobalPoint yields the point that
            // pageView.toPagePoint then converts into page space.
            val view = getChildAtPoint(e.x.toInt(), e.y.toInt())
            val pageView = view as? PageView2
            val linkPt: android.graphics.Point =
                toGlobalPoint(
                    e.x, e.y
                )
            var showSelection = false
            if (pageView != null) {
                val pageNo = pageView.page
                val position = pageView.toPagePoint(linkPt.x, linkPt.y)
                // The page is loaded from the document again on every tap. If there is no document
                // or the cast to PDFPage fails, no annotation is tested, but refreshSelection
                // below still runs.
                val annotations =
                    (activity.viewModel.document?.getPdfDocument()?.loadPage(pageNo) as? PDFPage)?.annotations
                var annotationBound: Rect?
                if (annotations != null && annotations.isNotEmpty()) {
                    // pageSizePx holds the tapped point in page coordinates, as floats for
                    // Rect.contains.
                    val pageSizePx = Point(position.x.toFloat(), position.y.toFloat())
                    for (annotation in annotations) {
                        annotationBound = null
                        // Markup types get a box over all four corners of every quad, widened by
                        // 10 page units per side. Example: quads spanning x 100 to 200 and y 50 to
                        // 60 give Rect(90, 40, 210, 70), so a tap at (95, 45) still counts as a
                        // hit.
                        if (annotation.type == PDFAnnotation.TYPE_HIGHLIGHT
                            || annotation.type == PDFAnnotation.TYPE_UNDERLINE
                            || annotation.type == PDFAnnotation.TYPE_STRIKE_OUT
                        ) {
                            // Bounding box of all markup quads, padded by 10 on each side
                            var x0: Float = Float.MAX_VALUE
                            var x1: Float = -Float.MAX_VALUE
                            var y0: Float = Float.MAX_VALUE
                            var y1: Float = -Float.MAX_VALUE
                            annotation.quadPoints.forEach { e ->
                                x0 = Math.min(
                                    x0,
                                    Math.min(
                                        e.ul_x.toDouble(),
                                        Math.min(
                                            e.ur_x.toDouble(),
                                            Math.min(
                                                e.ll_x.toDouble(),
                                                e.lr_x.toDouble()
                                            )
                                        )
                                    )
                                        .toFloat()
                                )
                                x1 = Math.max(
                                    x1,
                                    Math.max(
                                        e.ul_x.toDouble(),
                                        Math.max(
                                            e.ur_x.toDouble(),
                                            Math.max(
                                                e.ll_x.toDouble(),
                                                e.lr_x.toDouble()
                                            )
                                        )
                                    )
                                        .toFloat()
                                )
                                y0 = Math.min(
                                    y0,
                                    Math.min(
                                        e.ul_y.toDouble(),
                                        Math.min(
                                            e.ur_y.toDouble(),
                                            Math.min(
                                                e.ll_y.toDouble(),
                                                e.lr_y.toDouble()
                                            )
                                        )
                                    )
                                        .toFloat()
                                )
                                y1 = Math.max(
                                    y1,
                                    Math.max(
                                        e.ul_y.toDouble(),
                                        Math.max(
                                            e.ur_y.toDouble(),
                                            Math.max(
                                                e.ll_y.toDouble(),
                                                e.lr_y.toDouble()
                                            )
                                        )
                                    )
                                        .toFloat()
                                )
                            }
                            annotationBound =
                                Rect(
                                    x0 - 10f,
                                    y0 - 10f,
                                    x1 + 10f,
                                    y1 + 10f
                                )
                        } else if (annotation.type == 15) {
                            // For type 15, the bounds come from computeInkBounds. Any throwable is
                            // caught and sent to CrashReporter, and annotationBound stays null, so
                            // this annotation is skipped.
                            annotationBound = null
                            val result = try {
                                annotationBound =
                                    annotation.computeInkBounds()
                                Result.success(Unit)
                            } catch (th: Throwable) {
                                Result.failure(th)
                            }
                            val a = result.exceptionOrNull()
                            if (a != null) {
                                CrashReporter.getInstance().report(a)
                            }
                        } else {
                            // Annotations of any other type cannot be picked by tapping.
                            annotationBound = null
                        }
                        if (annotationBound != null) {
                            // showSelection is reassigned for each annotation that has bounds, but
                            // the loop stops at the first hit, so a match is never overwritten by
                            // a later miss.
                            showSelection = annotationBound.contains(pageSizePx.x, pageSizePx.y)
                            if (showSelection) {
                                // The selection rectangle is the padded bound truncated to
                                // integers, still in page coordinates, stored together with the
                                // page number and the annotation.
                                activity.viewModel.selectionLive.value =
                                    AnnotationItem(
                                        pageNo, android.graphics.Rect(
                                            annotationBound.x0.toInt(),
                                            annotationBound.y0.toInt(),
                                            annotationBound.x1.toInt(),
                                            annotationBound.y1.toInt()
                                        ), annotation
                                    )
                            }
                        }
                        if (showSelection) {
                            break
                        }
                    }
                }
                activity.viewModel.refreshSelection()
                if (showSelection) {
                    activity.viewModel.refreshSelection()
                    Analytics.sendEventWithoutValue(
                        Analytics.INSTANCE, "selected_style_layer"
                    )
                }
            }
        }
        // Returns false whether or not an annotation was selected.
        return false
    }

    /**
     * The base class always sees the event first, and the event is then reported as consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        if (activity.viewModel.currentTheme == JaldeTroAction.Accept) {
            // A second finger during Accept schedules the same delayed task as the copy path, on
            // the page view under the first pointer.
            if (event.pointerCount > 1) {
                val view = getChildAtPoint(event.x.toInt(), event.y.toInt())
                (view as? PageView2)
                    ?.postDelayed(
                        TaskRunnable(
                            view, 21
                        ), 500L
                    )
            }
        }
        return true
    }

    /**
     * selectedPosition is shown unchanged in the title and used minus one elsewhere. Example:
     * position 3 in a 10-page file sets pageIndex 2, gives the title arguments "3" and "10", and
     * sends message obj 2.
     */
    fun onPageSelected(selectedPosition: Int) {
        if (activity.viewModel.currentTheme == JaldeTroAction.Main) {
            activity.pageIndex = selectedPosition - 1
            var titleText = activity.binding.titleText
            var root = activity.binding.root
            val transition =
                AutoTransition()
            transition.setDuration(200L)
            transition.addListener(
                TransitionPauseListener(
                    transition, activity
                )
            )
            TransitionManager.beginDelayedTransition(activity.binding.rootView, transition)
            titleText.setVisibility(View.VISIBLE)
            titleText.text =
                activity.getString(
                    R.string.edit_pages_title,
                    selectedPosition.toString(),
                    activity.pageAdapter?.pageCount.toString()
                )
        }
        val handler = activity.weakHandler
        // Pending what = 1 messages are dropped before the new one is sent, so during fast paging
        // only the last position arrives, 50 ms after the final call.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
        val message = Message.obtain()
        message.what = 1
        message.obj =
            selectedPosition - 1
        handler.sendMessageDelayed(message, 50L)
        activity.refreshAnnotSelection()
    }

    /**
     * Reaching the start edge shows the bars only while readerReady is set.
     */
    override fun onStartEdgeReached() {
        if (activity.readerReady.get()) {
            activity.showBars()
        }
    }

    /**
     * The start of a scroll is handled exactly like reaching a boundary.
     */
    override fun onScrollStarted() = onBoundaryReached()

    override fun onBoundaryReached() {
        if (!activity.readerReady.get()) {
            // hideBars is skipped while the hide animation has already started, so repeated
            // boundary events do not restart it.
            if (activity.hideAnimator?.isStarted != true) {
                activity.hideBars()
            }
        }
    }

    override fun onTapNoLink() {
        // While the edit guide is due, taps do not toggle the bars.
        if (PdfViewModel.shouldShowEditGuide()) {
            return
        }
        if (activity.viewModel.currentTheme != JaldeTroAction.Main) {
            return
        }
        // Taps toggle the toolbar only in Main mode. The direction follows readerReady, the same
        // flag used by onStartEdgeReached and onBoundaryReached.
        if (activity.readerReady.get()) {
            activity.showBars()
        } else {
            activity.hideBars()
        }
    }

    /**
     * Launched from onFirstViewAdded in the activity's lifecycleScope, so it is cancelled along
     * with the activity.
     */
    private suspend fun ReaderGestureListener.openReader(activity: AllLovePDFPDFReaderActivity) {
        // The scroll handler is attached on the main thread because it works with views.
        withContext(Dispatchers.Main) {
            activity.readerView.setScrollHandler(
                ScrollBar(
                    activity
                )
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
