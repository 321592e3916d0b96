package app.pdf

import androidx.appcompat.app.AppCompatActivity
import app.dialog.InputDialog
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Job 11: the password dialog's listeners lock a file in place and unlock it again. */
@RunWith(RobolectricTestRunner::class)
class LockUnlockTest {
    private fun enter(locked: Boolean, path: String, password: String) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        FileMoreDialogHelper.show(activity, activity.supportFragmentManager, path, locked, "tool")
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<InputDialog>().single()
        val listener: InputDialog.InputListener =
            if (locked) UnlockPdfListener(activity, path, "tool") else LockPdfListener(activity, path, "tool")
        listener.onInput(dialog, R.id.right_button, password)
        // the file work runs on the IO dispatcher, then reports on Main
        val deadline = System.currentTimeMillis() + 10000
        while (dialog.isAdded && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun lockThenUnlock() {
        val file = TestPdfs.make("lock", 2, null)
        enter(false, file.path, "secret")
        assertThrows(InvalidPasswordException::class.java) { TestPdfs.pages(file, null) }
        assertArrayEquals(arrayOf("lock page 1", "lock page 2"), TestPdfs.pages(file, "secret"))

        enter(true, file.path, "secret")
        assertArrayEquals(arrayOf("lock page 1", "lock page 2"), TestPdfs.pages(file, null))
    }
}
