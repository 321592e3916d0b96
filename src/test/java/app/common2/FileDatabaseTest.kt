package app.common2

import com.selravex.allpdf.view.AppRoute
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The `docs` table behind the home lists, written through FileDatabase and read through DocDao. */
@RunWith(RobolectricTestRunner::class)
class FileDatabaseTest {

    // The database object lives as long as the process, so rows of an earlier test are dropped.
    @Before
    fun emptyDatabase() = runBlocking {
        AppRoute.awaitDemoIndexed()
        withContext(Dispatchers.IO) { FileDatabase.getInstance().clearAllTables() }
    }

    @Test
    fun savingAKnownPathRefreshesFileFactsAndKeepsWhatTheUserDid() = runBlocking {
        val dir = RuntimeEnvironment.getApplication().filesDir
        val pdf = File(dir, "a.pdf").apply { writeText("%PDF-1.4") }
        val doc = File(dir, "b.docx").apply { writeText("word") }
        FileDatabase.saveEntities(listOf(DocEntity.fromFile(pdf, DocType.PDF, 0), DocEntity.fromFile(doc, DocType.WORD, 0)))

        val dao = FileDatabase.getInstance().docDao()
        val stored = dao.getByPath(pdf.absolutePath)!!
        FileDatabase.setFavorite(stored, true)
        FileDatabase.updateType(stored, 7)

        pdf.appendText("\n1 0 obj")
        FileDatabase.saveEntity(DocEntity.fromFile(pdf, DocType.PDF, 0))
        val again = dao.getByPath(pdf.absolutePath)!!
        assertEquals(stored.id, again.id)
        assertEquals(pdf.length(), again.size)
        assertEquals(1, again.bookmark)
        assertEquals(7, again.page)
        assertEquals(again, dao.findLatestBefore(System.currentTimeMillis() + 1))

        val counts = dao.getGroupCount().associate { it.type to it.count }
        assertEquals(mapOf("PDF" to 1, "WORD" to 1), counts)

        dao.deleteEntities(listOf(again))
        assertNull(dao.getById(again.id))
        assertEquals(listOf(doc.absolutePath), dao.getDocuments().map { it.path })
    }
}
