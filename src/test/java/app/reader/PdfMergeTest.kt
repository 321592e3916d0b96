package app.reader

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.EditText
import app.common2.DocType
import app.common2.MediaFileScanner
import app.dialog.InputDialog
import app.pdf.TestPdfs
import com.selravex.allpdf.view.AppRoute
import com.selravex.allpdf.view.R
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.reader.AllLovePDFMergeActivity
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/** The merge screen's name dialog merges the listed PDFs; below the screen, the merge coroutine writes the inputs' pages, in order, to a new PDF in Documents. */
@RunWith(RobolectricTestRunner::class)
class PdfMergeTest {
    /** MediaStore for the test: a new row is a file under Documents, handed back by its file URI. */
    class DocumentsStore : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val dir = File(context!!.getExternalFilesDir(null), values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            dir.mkdirs()
            return Uri.fromFile(File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".pdf"))
        }
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun mergedFileHoldsEveryPageInOrder() = runBlocking {
        Robolectric.setupContentProvider(DocumentsStore::class.java, MediaStore.AUTHORITY)
        val first = TestPdfs.make("first", 2, null)
        val second = TestPdfs.make("second", 1, "pw")
        val inputs = mutableListOf(PDDocument.load(second, "pw"), PDDocument.load(first))
        val out = Ref.ObjectRef<Uri?>()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // written with a plain file stream: closing a ParcelFileDescriptor needs java.io opened to Robolectric
        val target = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Documents/merged.pdf")
        Shadows.shadowOf(resolver).registerOutputStreamSupplier(Uri.fromFile(target)) { FileOutputStream(target) }

        val result = PdfMergeCoroutine(resolver, "merged", out, inputs).merge()!!

        val merged = File(out.element!!.path!!)
        assertEquals(out.element, result.first)
        assertEquals(Environment.DIRECTORY_DOCUMENTS, merged.parentFile!!.name)
        assertArrayEquals(arrayOf("second page 1", "first page 1", "first page 2"), TestPdfs.pages(merged, null))
        // the inputs were closed and dropped
        assertEquals(0, inputs.size)
    }

    @Test
    fun nameDialogOkMergesTheListedFiles() {
        Robolectric.setupContentProvider(DocumentsStore::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val docs = listOf(TestPdfs.make("one", 1, null), TestPdfs.make("two", 1, null)).map { DocEntity.fromFile(it, DocType.PDF, 0) }
        runBlocking { FileDatabase.insertAll(docs); MediaFileScanner.refreshFromDatabase() }
        val ids = runBlocking { docs.map { FileDatabase.getInstance().docDao().getByPath(it.path)!!.id } }.toLongArray()
        val target = File(app.getExternalFilesDir(null), "Documents/joined.pdf")
        target.delete()
        Shadows.shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(target)) { FileOutputStream(target) }

        val merge = AppRoute.start(Intent(app, AllLovePDFMergeActivity::class.java).putExtra("key_ids", ids)) as AllLovePDFMergeActivity
        AppRoute.waitUntil("the listed files", 15000) { merge.adapter?.items?.size == 2 }
        AppRoute.tap(merge.binding.primaryButton)
        val dialog = merge.supportFragmentManager.fragments.filterIsInstance<InputDialog>().single().dialog!!
        dialog.findViewById<EditText>(R.id.et_input).setText("joined")
        AppRoute.tap(dialog.findViewById(R.id.right_button))
        AppRoute.waitUntil("the merged file", 15000) { target.length() > 0 && runCatching { TestPdfs.pages(target, null).size == 2 }.getOrDefault(false) }
        // in the order the screen lists them
        assertArrayEquals(merge.adapter!!.items.map { it.entity.name.removeSuffix(".pdf") + " page 1" }.toTypedArray(), TestPdfs.pages(target, null))
    }
}
