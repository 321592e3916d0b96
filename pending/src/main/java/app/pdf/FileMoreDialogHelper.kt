package app.pdf

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialog.InputDialog
import com.selravex.allpdf.view.R

/** The password dialog of a file's lock/unlock action, from the file menu or the tools screen. */
object FileMoreDialogHelper {
    /** A protected file (unlock true) asks for its password to remove it; any other file for a new one. */
    @JvmStatic
    fun show(activity: FragmentActivity, fragmentManager: FragmentManager, filePath: String, unlock: Boolean, way: String) {
        val listener = if (unlock) UnlockPdfListener(activity, filePath, way) else LockPdfListener(activity, filePath, way)
        InputDialog(
            activity.getString(if (unlock) R.string.pdf_enter_password else R.string.set_password),
            activity.getString(if (unlock) R.string.tools_title_unlock else R.string.tools_title_lock),
            true,
            null,
            null,
            null,
            listener
        ).showSafely(fragmentManager)
    }
}
