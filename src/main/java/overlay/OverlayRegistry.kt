package overlay

import app.overlay.OverlayPainter

/**
 * The painters every page view draws over itself, in the order they were added.
 */
object OverlayRegistry {
    @JvmField
    val layers = ArrayList<OverlayPainter>()

    @JvmStatic
    fun painters(params: HashMap<String, Any?>): List<OverlayPainter> = layers.filter { it.isApplicable(params) }
}
