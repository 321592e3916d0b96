package app.pdf

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.m_2
import app.common2.Analytics
import app.dialog.InputDialog
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import java.security.Security
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnlockPdfListener(activity: FragmentActivity, val filePath: String, val analyticsWay: String) : InputDialog.InputListener {

    val context: Context = activity

    override fun onDialogAction(dialog: m_2, which: Int) {
    }

    /**
     * Any other button, or empty text, just closes the dialog and leaves the file untouched.
     */
    override fun onInput(dialog: InputDialog, tag: Int, inputText: String) {
        if (tag != R.id.right_button || inputText.isEmpty()) {
            dialog.dismiss()
        } else {
            // File work runs on the IO dispatcher; done always runs on Main, so the dialog is only
            // touched there.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // opened with the typed password, saved with an empty one
                    mg.b_2.j(File(filePath), inputText, ig.a_2.a()).use { doc ->
                        val password = ""
                        // password is empty here, so flags always come from pg.a_2() and doc.z is
                        // left alone.
                        val flags = if (password.isNotEmpty()) {
                            if (doc.z == null) {
                                doc.z = pg.a_2.a()
                            }
                            doc.z ?: pg.a_2()
                        } else {
                            pg.a_2()
                        }
                        // The provider is added only when none named "BC" is registered, so
                        // repeated runs add it at most once.
                        if (Security.getProvider("BC") == null) {
                            Security.addProvider(gs.a_2())
                        }
                        val options = pg.o_2(password, password, flags)
                        options.a = 128
                        doc.l(options)
                        // The result is written over the same file it was read from.
                        doc.o(filePath)
                        withContext(Dispatchers.Main) {
                            done(dialog, 0)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        // pg.b_2 maps to -2 and shows the wrong-password caption; anything else
                        // maps to -1, which leaves the dialog open with no message.
                        done(dialog, when (e) {
                            is pg.b_2 -> -2
                            else -> -1
                        })
                    }
                }
            }
        }
    }

    override fun onDialogClosed(dialog: m_2) {
    }

    /**
     * 0 reports success, closes the dialog and logs both events; -2 keeps the dialog open for
     * another try.
     */
    private fun done(dialog: InputDialog, status: Int) {
        when (status) {
            0 -> {
                ToastUtils.i.b(context.getString(R.string.unlock_success))
                dialog.dismiss()
                Analytics.logEventNoValue("remove_password_file_success")
                Analytics.sendEvent("unlock_pdf_way", analyticsWay)
            }
            -2 -> {
                dialog.setCaption(dialog.context?.getString(R.string.unlock_password_wrong))
            }
        }
    }
}
