package app.common2

import com.selravex.allpdf.view.AppRoute
import com.selravex.allpdf.view.db.FileDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The app's document index: files in storage -> MediaFileScanner -> FileDatabase/DocDao. */
@RunWith(RobolectricTestRunner::class)
class DocumentIndexTest {

    // The database object lives as long as the process, so rows of an earlier test are dropped, and so is the time of
    // a scan an earlier test ran (Home's start-up work schedules one): the app scans at most once an hour.
    @Before
    fun emptyDatabase() = runBlocking {
        AppRoute.awaitDemoIndexed()
        withContext(Dispatchers.IO) { FileDatabase.getInstance().clearAllTables() }
        KeyValueStore.remove("key_storage_scan_time")
    }

    // The scan walks the storage volume that holds the app's external files dir.
    private fun writeFile(relative: String, text: String): File {
        val volume = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!.absolutePath
        return File(volume.substringBefore("Android/data"), relative).apply {
            parentFile!!.mkdirs()
            writeText(text)
        }
    }

    @Test
    fun scannedDocumentIsStoredAndKeepsItsFavoriteOnRescan() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val pdf = writeFile("Documents/report.v2.pdf", "%PDF-1.4\n%%EOF\n")
        val sheet = writeFile("Download/prices.xlsx", "sheet")
        writeFile("Download/empty.docx", "")
        writeFile("Download/notes.txt", "not a document")

        val found = MediaFileScanner.scanStorage(app)!!
        assertEquals(setOf(pdf.absolutePath, sheet.absolutePath), found.map { it.path }.toSet())

        val dao = FileDatabase.getInstance().docDao()
        val stored = dao.getByPath(pdf.absolutePath)!!
        assertEquals("report.v2", stored.name)
        assertEquals(DocType.PDF, stored.docType)
        assertEquals(pdf.length(), stored.size)
        assertEquals(DocType.EXCEL, dao.getByPath(sheet.absolutePath)!!.docType)
        assertNull(dao.getByPath(File(pdf.parentFile, "notes.txt").absolutePath))

        // A second scan within the hour does nothing.
        assertNull(MediaFileScanner.scanStorage(app))

        // The user marks it favorite, the file grows, and a later scan refreshes the size only.
        assertTrue(FileDatabase.setFavorite(stored, true))
        pdf.appendText("more pages\n")
        KeyValueStore.putLong(0L, "key_storage_scan_time")
        val rescanned = MediaFileScanner.scanStorage(app)!!
        assertEquals(listOf(pdf.absolutePath), rescanned.map { it.path })
        val updated = dao.getById(stored.id)!!
        assertEquals(pdf.length(), updated.size)
        assertEquals(1, updated.bookmark)

        // A vanished file leaves the index on the next scan.
        sheet.delete()
        KeyValueStore.putLong(0L, "key_storage_scan_time")
        MediaFileScanner.scanStorage(app)
        assertNull(dao.getByPath(sheet.absolutePath))
        assertNotNull(dao.getByPath(pdf.absolutePath))

        // The home lists are rebuilt from the database, one list per type.
        MediaFileScanner.refreshFromDatabase()
        assertEquals(listOf(pdf.absolutePath), MediaFileScanner.entitiesForType(DocType.PDF).map { it.path })
        assertTrue(MediaFileScanner.entitiesForType(DocType.EXCEL).isEmpty())
    }

    // A merged or split PDF is saved through a MediaStore row (content://), which has no file path here.
    @Test
    fun savedContentUriWithoutAFileIsReturnedUnindexed() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val uri = app.contentResolver.createPdfUri("merged")
        val (resolved, entity, _) = MediaFileScanner.scanFile(app, uri)
        assertEquals(uri, resolved)
        assertNull(entity)
    }
}
