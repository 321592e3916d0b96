package app.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** View geometry helpers. */
object ViewBounds {
    /** The bounds of [child] in the coordinates of [root], one of its ancestors. */
    @JvmStatic
    fun rectIn(root: View, child: View): Rect {
        val rect = Rect()
        child.getDrawingRect(rect)
        (root as ViewGroup).offsetDescendantRectToMyCoords(child, rect)
        return rect
    }
}
