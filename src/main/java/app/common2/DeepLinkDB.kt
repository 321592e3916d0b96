package app.common2

import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity

/** The demo documents the "opendemo" deep link opens: the indexed files under the app's demo folder. */
object DeepLinkDB {
    suspend fun queryDocs(): List<DocEntity> {
        val demoDir = ApplicationAllLovePDF.getInstance().getFileStreamPath("demo").absolutePath
        return FileDatabase.getInstance().docDao().queryByPrefix("$demoDir%")
    }
}
