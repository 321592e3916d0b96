/*
 * Draws an editing overlay for one annotation: an outline of its zoomed bounds, a drag icon on a
 * dark rounded backing, and four round corner handles. draw reads the annotation and an optional
 * page view from the params map. While placing the icon, draw stores the icon rectangle in
 * hitRect, and onTouch tests touches against that stored rectangle, so a touch only hits where the
 * icon was last drawn. A down press inside it vibrates briefly and reports the annotation to the
 * callback. One Paint is shared by every drawing step, and each step resets its color and style
 * before use.
 */
package app.annotation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Vibrator
import android.view.MotionEvent
import app.R
import app.anim.PageView2
import androidx.appcompat.content.res.AppCompatResources
import app.overlay.OverlayPainter

class AnnotationDrawer(context: Context, val callback: AnnotationCallback) :
    OverlayPainter {

    /**
     * Pixel sizes are converted from dp values once, on first access; padding is the gap between
     * the outline and the icon.
     */
    val padding by lazy { DimensionUtils.dpToPx(context, 13f) }

    val iconSize by lazy { DimensionUtils.dpToPx(context, 22f) }

    val cornerRadius by lazy { DimensionUtils.dpToPx(context, 3f) }

    val scale = 1.5f

    /**
     * Last icon rectangle placed by draw, in the same zoomed canvas coordinates; it is null until
     * the first draw, so a touch before then never hits.
     */
    var hitRect: Rect? = null

    /**
     * May be null, in which case a hit still reports the annotation but does not vibrate.
     */
    val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    val paint by lazy {
        Paint().apply {
            color = Color.WHITE
            strokeWidth = 3f
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    /**
     * The outline and handle color is taken from the callback once, on first use, and is not read
     * again afterwards.
     */
    val strokeColor by lazy {
        callback.getAnnotationCount()
    }

    val icon by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_drag)
            ?.mutate()
            ?.apply {
                setBounds(0, 0, iconSize.toInt(), iconSize.toInt())
            }
    }

    /**
     * Placements are tried in this order when a page view is present, and Center is handled by the
     * else branch. If no placement is visible, the last one tried stays in effect.
     */
    val handlePositions = arrayListOf(
        AnchorPosition.TopCenter,
        AnchorPosition.BottomCenter,
        AnchorPosition.RightCenter,
        AnchorPosition.LeftCenter,
        AnchorPosition.TopCenter,
        AnchorPosition.Center
    )

    override fun draw(canvas: Canvas, params: HashMap<String, Any?>, zoom: Float) {
        val annotation = params["annotation"] as? AnnotationItem ?: return
        val localRect = annotation.bounds ?: return
        val pageView = params["pageView"] as? PageView2

        val left = localRect.left * zoom
        val top = localRect.top * zoom
        val right = localRect.right * zoom
        val bottom = localRect.bottom * zoom
        val padding = this.padding
        val width = right - left
        val height = bottom - top

        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        canvas.drawRect(
            left,
            top,
            right,
            bottom,
            paint
        )

        icon?.let { drawable ->
            val iconWidth = iconSize.toInt()
            val iconHeight = iconSize.toInt()
            // This top-center placement is kept as is when params carries no page view.
            var iconRect = computeIconRect(iconWidth, iconHeight, left, top, width)

            var isHits = true

            // Use the first anchor position whose icon is visible on screen
            pageView?.apply {
                for (handlePosition in handlePositions) {
                    when (handlePosition) {
                        AnchorPosition.TopCenter -> {
                            iconRect = computeIconRect(iconWidth, iconHeight, left, top, width)
                        }

                        AnchorPosition.BottomCenter -> {
                            // Below the outline, centred horizontally the same way as the top
                            // placement.
                            val x = (left + (width - iconSize / 2) / 2).toInt()
                            val y = (bottom + padding).toInt()
                            iconRect =
                                Rect(x, y, x + iconWidth, y + iconHeight).also {
                                    hitRect = it
                                }
                        }

                        AnchorPosition.RightCenter -> {
                            val x = (right + padding).toInt()
                            val y = (bottom - height / 2 - iconHeight / 2).toInt()
                            iconRect =
                                Rect(x, y, x + iconWidth, y + iconHeight).also {
                                    hitRect = it
                                }
                        }

                        AnchorPosition.LeftCenter -> {
                            val x = (left - iconWidth - padding).toInt()
                            val y = (bottom - height / 2 - iconHeight / 2).toInt()
                            iconRect =
                                Rect(x, y, x + iconWidth, y + iconHeight).also {
                                    hitRect = it
                                }
                        }

                        else -> {
                            val x = (left + width / 2 - iconWidth / 2 - padding).toInt()
                            val y = (top + height / 2 - iconHeight / 2 - padding).toInt()
                            iconRect =
                                Rect(x, y, x + iconWidth, y + iconHeight).also {
                                    hitRect = it
                                }
                        }
                    }

                    val globalVisibleRect = Rect()
                    // The icon rectangle is shifted by the view's on-screen location and tested
                    // against the view's visible area. A view with no visible area counts as a
                    // miss, so the loop moves on to the next placement.
                    isHits = if (getGlobalVisibleRect(globalVisibleRect)) {
                        val pos = IntArray(2)
                        getLocationOnScreen(pos)
                        Rect.intersects(
                            globalVisibleRect,
                            Rect(
                                (iconRect.left + pos[0]),
                                (iconRect.top + pos[1]),
                                (iconRect.right + pos[0]),
                                (iconRect.bottom + pos[1])
                            )
                        )
                    } else {
                        false
                    }

                    if (isHits) {
                        break
                    }
                }
            }

            // The dark backing is the icon rectangle grown to 1.5 times its size, centred on the
            // icon.
            val inflatedRect = iconRect.inflateRect(scale)

            paint.color = 0x99000000.toInt()
            paint.style = Paint.Style.FILL

            canvas.drawRoundRect(inflatedRect, cornerRadius, cornerRadius, paint)

            canvas.save()
            // The drawable's bounds start at the origin, so translating the canvas moves it onto
            // the icon rectangle.
            canvas.translate(iconRect.left.toFloat(), iconRect.top.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }

        // Handles are drawn last so they sit above the outline and the icon.
        drawHandle(canvas, left, top)
        drawHandle(canvas, right, top)
        drawHandle(canvas, left, bottom)
        drawHandle(canvas, right, bottom)
    }

    override fun onTouch(event: MotionEvent, params: HashMap<String, Any?>): Boolean {
        // The hit area is the last placed icon grown by 1.3 times. Only a down press inside it is
        // consumed, and true is returned even when params has no annotation.
        if (hitRect?.inflateRect(1.3f)?.contains(event.x, event.y) == true) {

            if (event.action == MotionEvent.ACTION_DOWN) {
                (params["annotation"] as? AnnotationItem)?.apply {
                    vibrator?.vibrate(10L)
                    callback.onAnnotationChanged(this)
                }

                return true
            }
        }

        return false
    }

    override fun isApplicable(params: HashMap<String, Any?>): Boolean {
        return params["annotation"] != null
    }

    /**
     * Centres the icon above the outline and records it as hitRect. Example with iconSize 66 px,
     * padding 39 px, left 100, top 300 and width 200: x = 100 + (200 - 33) / 2 = 183, and y = 300
     * - (66 + 39) = 195.
     */
    fun computeIconRect(
        iconWidth: Int,
        iconHeight: Int,
        left: Float,
        top: Float,
        width: Float
    ): Rect {
        val x = (left + (width - iconSize / 2) / 2).toInt()
        val y = (top - (iconSize + padding)).toInt()
        return Rect(x, y, x + iconWidth, y + iconHeight).apply {
            hitRect = this
        }
    }

    fun drawHandle(canvas: Canvas, x: Float, y: Float) {
        // The radius is a fixed 10 px whatever the zoom. The white fill is then outlined in the
        // stroke color at the same radius.
        val size = 10f
        val innerSize = size
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawCircle(x, y, innerSize, paint)

        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(x, y, size, paint)
    }

    /**
     * Grows the rectangle about its centre by factor. For example, a 66 px wide rectangle with
     * factor 1.5 grows 16.5 px on each side, to 99 px. A factor below 1 shrinks it.
     */
    fun Rect.inflateRect(factor: Float): RectF {
        val widthInflate = width() * (factor - 1) / 2
        val heightInflate = height() * (factor - 1) / 2
        return RectF(
            left - widthInflate,
            top - heightInflate,
            right + widthInflate,
            bottom + heightInflate
        )
    }
}
