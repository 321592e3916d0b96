/*
 * Accepts only regular files that FileTypes.isOfficeOrPdf also accepts.
 */
package app.common2

import java.io.File

internal object PdfFileFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean =
        file.isFile && FileTypes.isOfficeOrPdf(file)
}
