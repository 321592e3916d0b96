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

class LockPdfListener(activity: FragmentActivity, val filePath: String, val analyticsWay: String) : InputDialog.InputListener {

    val context: Context = activity

    override fun onDialogAction(dialog: m_2, which: Int) {
    }

    override fun onInput(dialog: InputDialog, tag: Int, inputText: String) {
        // Cancelling or an empty password closes the dialog without touching the file.
        if (tag != R.id.right_button || inputText.isEmpty()) {
            dialog.dismiss()
        } else {
            // File work runs on the IO dispatcher; done always runs on Main.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // opened without a password, saved with the typed one
                    mg.b_2.j(File(filePath), "", ig.a_2.a()).use { doc ->
                        val password = inputText
                        // The typed text is non-empty here, so doc.z is filled in when missing and
                        // then used as flags.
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
                        // The same typed text goes in both password slots.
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

    private fun done(dialog: InputDialog, status: Int) {
        // Only 0 is handled, so any failure leaves the dialog open with no message.
        when (status) {
            0 -> {
                ToastUtils.i.b(context.getString(R.string.lock_success))
                dialog.dismiss()
                Analytics.logEventNoValue("set_password_file_success")
                Analytics.sendEvent("lock_pdf_way", analyticsWay)
            }
        }
    }
}
