package app.reader

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common2.DocType
import app.dialog.DocumentActionFragment
import app.dialog.InputDialog
import app.files.FileOpenUtils
import app.pdf.TestPdfs
import com.selravex.allpdf.view.AppRoute
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFSplitActivity
import com.selravex.allpdf.view.ui.reader.SplitPagesFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/** The file menu opens the split screen on a PDF; the pages the user picks are written to a new PDF. */
@RunWith(RobolectricTestRunner::class)
class PdfSplitTest {
    /** The file a split saved under the name lands in: Documents, through the MediaStore. */
    private fun documentsTarget(name: String): File {
        Robolectric.setupContentProvider(PdfMergeTest.DocumentsStore::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val target = File(app.getExternalFilesDir(null), "Documents/$name")
        target.delete()
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(target)) { FileOutputStream(target) }
        return target
    }

    /** Taps Done, names the new PDF in the dialog, confirms, and waits for the split's result. */
    private fun saveSplitAs(fragment: SplitPagesFragment, name: String) {
        fragment.binding!!.button.performClick()
        ShadowLooper.idleMainLooper()
        val nameDialog = fragment.childFragmentManager.fragments.filterIsInstance<InputDialog>().single()
        nameDialog.binding!!.inputField.setText(name)
        nameDialog.binding!!.signIn.performClick()
        AppRoute.waitUntil("the split result", 15000) {
            fragment.childFragmentManager.fragments.any { it is DocumentActionFragment }
        }
    }

    @Test
    fun pickedPagesAreWrittenToANewPdf() {
        val source = TestPdfs.make("tosplit", 3, null)
        val target = documentsTarget("part.pdf")

        val host = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        val entity = DocEntity(name = "tosplit.pdf", path = source.path, type = DocType.PDF.name)
        FileOpenUtils.openSplitActivity(host, host.supportFragmentManager, entity, "file_more")
        val split = AppRoute.start(shadowOf(host).nextStartedActivity) as AllLovePDFPDFSplitActivity
        val fragment = split.fragment!!
        AppRoute.waitUntil("the page grid", 15000) { fragment.adapter != null }

        // the user taps pages 3 and 1 in the grid, then Done
        val grid = fragment.binding!!.recyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // and saves them as "part"
        saveSplitAs(fragment, "part")
        assertArrayEquals(arrayOf("tosplit page 1", "tosplit page 3"), TestPdfs.pages(target, null))
    }

    @Test
    fun lockedPdfIsSplitWithThePasswordTheUserGives() {
        val app = RuntimeEnvironment.getApplication()
        val source = TestPdfs.make("locked", 2, "pw")
        val target = documentsTarget("unlocked.pdf")

        val intent = Intent(app, AllLovePDFPDFSplitActivity::class.java).setDataAndType(Uri.fromFile(source), "application/pdf")
        val split = AppRoute.start(intent) as AllLovePDFPDFSplitActivity
        AppRoute.waitUntil("the password prompt", 15000) { split.progressDialog?.binding != null }
        assertEquals("Locked PDF", split.progressDialog!!.binding!!.loginForm.text.toString())
        // the password dialog drops taps that come within half a second of the last one
        split.progressDialog!!.binding!!.inputField.setText("pw")
        AppRoute.tap(split.progressDialog!!.binding!!.signIn)
        val fragment = split.fragment!!
        AppRoute.waitUntil("the page grid", 15000) { fragment.adapter != null }

        // select all, Done, save as "unlocked"
        fragment.binding!!.secondIcon.performClick()
        saveSplitAs(fragment, "unlocked")
        assertArrayEquals(arrayOf("locked page 1", "locked page 2"), TestPdfs.pages(target, null))
    }
}
