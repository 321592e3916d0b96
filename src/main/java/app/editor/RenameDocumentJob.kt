package app.editor

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.selravex.allpdf.view.db.FileDatabase
import java.io.File

/**
 * Renames the underlying file and the matching database entry, then updates
 * the view model's path and title.
 *
 * @param docId  Optional id of the database entry to update.
 */
class RenameDocumentJob(
    private val docPrefix: String,
    private val viewModel: PreviewViewModel,
    private val docId: Long?,
) {
    suspend fun run(): Boolean {
        val newFileName = docPrefix + "." + FileUtils.getFileExtension(viewModel.path)
        val oldFile = FileUtils.getFileByPath(viewModel.path)

        // A missing old file fails, and a name equal to the current one succeeds without touching
        // disk.
        val renamed = if (oldFile != null && oldFile.exists() && !StringUtils.isSpace(newFileName)) {
            if (newFileName != oldFile.name) {
                val newFile = File(oldFile.parent + File.separator + newFileName)
                // An existing target is never overwritten; renameTo returning false also fails.
                !newFile.exists() && oldFile.renameTo(newFile)
            } else {
                true
            }
        } else {
            false
        }

        if (!renamed) return false

        val newPath = (File(viewModel.path).parent ?: "") + File.separator + newFileName
        // By here the file is already renamed, so a null docId or missing entry returns false but
        // the view model is still updated below.
        val doc = docId?.let { FileDatabase.getInstance().docDao().getById(it) }
        val dbResult = doc?.let { FileDatabase.renameEntity(it, docPrefix, newPath) } ?: false

        // Updated even when dbResult is false, since the file has moved.
        viewModel.path = newPath
        viewModel.title.postValue(FileUtils.getFileNameNoExtension(newFileName))
        return dbResult
    }
}
