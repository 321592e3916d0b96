package app.common2

import java.io.File

/**
 * Rejects hidden dot-directories and the directory named com.selravex.allpdf.view.
 */
internal object VisibleDirFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean =
        file.isDirectory &&
                !file.name.startsWith(".") &&
                file.name != "com.selravex.allpdf.view"
}
