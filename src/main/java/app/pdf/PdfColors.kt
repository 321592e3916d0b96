package app.pdf

/**
 * Colours as MuPDF takes them: RGB components from 0 to 1, e.g. -65536 (red) gives [1, 0, 0].
 */
object PdfColors {
    @JvmStatic
    fun toComponents(color: Int): FloatArray = floatArrayOf(
        (color shr 16 and 0xff) / 255f,
        (color shr 8 and 0xff) / 255f,
        (color and 0xff) / 255f
    )
}
