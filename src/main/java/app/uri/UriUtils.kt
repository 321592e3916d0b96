/*
 * Converts a file-scheme Uri into a File built from its path, rejecting other schemes and null
 * paths.
 */
package app.uri

import android.net.Uri
import java.io.File

object UriUtils {
    @JvmStatic
    fun Uri.toFile(): File {
        require(this.scheme == "file") { "Uri lacks 'file' scheme: $this" }
        val p = this.path ?: throw IllegalArgumentException("Uri path is null: $this")
        return java.io.File(p)
    }
}
