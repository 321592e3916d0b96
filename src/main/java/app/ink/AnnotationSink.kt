package app.ink

/**
 * Takes the ink strokes a gesture handler finished.
 */
interface AnnotationSink {
    fun addAnnotation(annotation: InkAnnotation)
}
