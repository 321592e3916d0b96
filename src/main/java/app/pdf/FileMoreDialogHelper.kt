package app.pdf

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialog.InputDialog

/**
 * The file menu's and the tools screen's password dialog: a locked file is asked for its password
 * to unlock it, any other file for a new password to lock it.
 */
object FileMoreDialogHelper {
    @JvmStatic
    fun show(activity: FragmentActivity, manager: FragmentManager, path: String, locked: Boolean, way: String) {
        val listener = if (locked) UnlockPdfListener(activity, path, way) else LockPdfListener(activity, path, way)
        InputDialog(
            message = activity.getString(if (locked) R.string.pdf_enter_password else R.string.set_password),
            title = activity.getString(if (locked) R.string.tools_title_unlock else R.string.tools_title_lock),
            isPassword = true,
            listener3 = listener
        ).showSafely(manager)
    }
}
