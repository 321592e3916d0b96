package app.reader

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.pdf.TestPdfs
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

/** Job 9 below the screen: the merge coroutine writes the inputs' pages, in order, to a new PDF in Documents. */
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
}
