/*
 * Launches the system document picker for openable files, limited to the MIME types of every
 * MediaUtils entry and granting read access to the chosen Uri.
 */
package app.files

import android.content.Intent
import android.support.v4.media.MediaUtils
import androidx.activity.result.ActivityResultLauncher

/**
 * 调用系统文件选择器（OPEN_DOCUMENT），并用 EXTRA_MIME_TYPES 限定可选类型。
 */
class OpenDocumentAction(val launcher: ActivityResultLauncher<Intent>) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply { addCategory(Intent.CATEGORY_OPENABLE) }
        // 类型设为 */*，可选类型由 EXTRA_MIME_TYPES 决定
        intent.type = "*/*"
        // LinkedHashSet drops duplicate MIME types while keeping the order of the entries.
        val mimeTypes = LinkedHashSet<String>()
        for (type in MediaUtils.`_values$1`()) {
            mimeTypes.add(MediaUtils.mimeType(type))
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        launcher.launch(intent)
    }
}
