/*
 * Renders one PageView2 area into the view's initialBitmap, either as a full render through
 * renderSearch or a partial one through renderInto. It then updates the view and notifies the
 * optional PageMarker, but only if the calling coroutine is still active.
 */
package app.anim

import android.graphics.Point
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class PageRenderer(
    private val partial: Boolean,
    private val view: PageView2,
    private val size: Point,
    private val area: Rect,
    private val cookieRef: PageView2.RenderTask,
    private val callback: PageView2.PageMarker?,
) {
    suspend fun CoroutineScope.render() {
        val bitmap = view.initialBitmap
        val cookie = cookieRef.cookie

        // When partial is false, renderSearch is used; otherwise renderInto is used. Both draw
        // area at the size given by size.
        val finished = try { if (!partial) view.renderSearch(
            bitmap!!,
            size.x,
            size.y,
            area.left,
            area.top,
            area.width(),
            area.height(),
            cookie,
        ) else view.renderInto(
            bitmap!!,
            size.x,
            size.y,
            area.left,
            area.top,
            area.width(),
            area.height(),
            cookie,
        )
        } finally {
            // Runs on success or exception, so the cookie is always destroyed and cleared after
            // the render call.
            cookieRef.cookie?.destroy()
            cookieRef.cookie = null
        }

        // A cancelled render changes nothing in the view and does not call the callback.
        if (isActive) {
            if (finished) {
                view.cachedSize = size
                // The size and area are recorded only after a successful render.
                view.cachedRect = area
                view.removeErrorView()

                view.highlightView?.run {
                    setImageBitmap(view.initialBitmap)
                    setColorFilter(view.colorFilter)
                    invalidate()
                    layout(area.left, area.top, area.right,
                        area.bottom)
                }
            } else {
                // A failed render is reported with error code 0. The callback below still runs.
                view.setRenderError(0)
            }

            callback?.onMarked(view)
        }
    }
}
