package app.ink

/**
 * Receives the one-finger touches of a reader view in drawing mode, in view coordinates.
 */
interface GestureListener {
    fun startStroke(x: Float, y: Float)
    fun addPoint(x: Float, y: Float)
    fun commitStroke()
}
