/*
 * Saves the entity's text to the file database under the file's absolute path; invoke must run
 * from a coroutine.
 */
package app.favorite

import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import java.io.File

class SaveFileJob(
    private val data: DocEntity,
    private val text: String?,
    private val file: File,
) {
    suspend operator fun invoke() {
        val absolutePath = file.absolutePath
        FileDatabase.saveFile(data, text, absolutePath)
    }
}
