package app.ink

import android.graphics.PointF
import app.anim.PageView2
import app.anim.PdfViewBase
import com.artifex.mupdf.fitz.Point
import java.util.ArrayList

/**
 * Stroke gesture handler: collects pen strokes in page coordinates and hands
 * the finished strokes to [annotationSink] as an [InkAnnotation].
 *
 * - [startStroke] / [addPoint] to build up strokes.
 * - [commitStroke] to finalize the collected strokes.
 * - [strokes] is also drawn by the current [PageView2] while drawing.
 */
class InkGestureHandler(
    val reader: PdfViewBase,
    val annotationSink: AnnotationSink,
) : GestureListener {
    //当前view
    var currentView: PageView2? = null
    // commitStroke 后清零
    val strokes = ArrayList<ArrayList<PointF>>() // page coords, also drawn by currentView
    /**
     * Time of the last commit; input within minIntervalMs after it is dropped.
     */
    var lastCommitTime = 0L
    val minIntervalMs = 500L

    override fun startStroke(x: Float, y: Float) {
        if (System.currentTimeMillis() - lastCommitTime < minIntervalMs){
            return
        }
        val point = reader.toGlobalPoint(x, y)
        val view = reader.findViewAt(x, y)
        val previousView = currentView
        if (previousView != null && previousView !== view && strokes.isNotEmpty()) {
            // Strokes belong to one page: hand over those of the previous page first.
            val commitTime = lastCommitTime
            commitStroke()
            lastCommitTime = commitTime
        }
        // Touching outside a PageView2 leaves currentView null, so addPoint and commitStroke do
        // nothing.
        currentView = view as? PageView2
        val pageView = currentView
        if (pageView != null) {
            val screenPoint = PointF(point.x.toFloat(), point.y.toFloat())
            val pagePoint = PointF(pageView.toPagePoint(screenPoint.x.toInt(), screenPoint.y.toInt()))
            val line = ArrayList<PointF>()
            line.add(PointF(pagePoint.x, pagePoint.y))
            strokes.add(line)
            currentView?.let {
                // The view holds this same list, so later additions show after each invalidate.
                it.drawPaths = strokes
                it.searchView?.invalidate()
            }
        }
    }

    override fun addPoint(x: Float, y: Float) {
        if (System.currentTimeMillis() - lastCommitTime < minIntervalMs){
            return
        }
        val pageView = currentView
        if (pageView != null) {
            val point = reader.toGlobalPoint(x, y)
            val screenPoint = PointF(point.x.toFloat(), point.y.toFloat())
            val pagePoint = PointF(pageView.toPagePoint(screenPoint.x.toInt(), screenPoint.y.toInt()))
            // extend the stroke started last
            val line = strokes.lastOrNull()
            // No point is added while strokes is empty.
            line?.add(PointF(pagePoint.x, pagePoint.y))
            currentView?.let {
                it.drawPaths = strokes
                it.searchView?.invalidate()
            }
        }
    }

    /**
     * Finalize the collected strokes and hand them to [annotationSink].
     */
    override fun commitStroke() {
        if (currentView == null) return
        if (strokes.isEmpty()) return
        // Every collected stroke goes to the page of the view hit by the latest startStroke.
        val pageNum = currentView!!.page
        val mupdfStrokes = Array(strokes.size) { i ->
            Array(strokes[i].size) { j ->
                val pt = strokes[i][j]
                Point(pt.x, pt.y)
            }
        }
        annotationSink.addAnnotation(
            InkAnnotation(
                pageNum,
                mupdfStrokes,
                6f / reader.scale,
            )
        )
        // Safe to clear because the annotation got copied Point arrays, not these lists.
        strokes.clear()
        currentView?.let {
            it.drawPaths = strokes
            it.searchView?.invalidate()
        }
        currentView = null
        // Starts the 500 ms window in which new touches are ignored.
        lastCommitTime = System.currentTimeMillis()
    }
}
