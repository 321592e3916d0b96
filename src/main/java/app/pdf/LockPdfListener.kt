/*
 * Handles the confirm action of a password input dialog by encrypting the PDF at filePath with the
 * typed text as both user and owner password. On an IO coroutine the file is read into memory and
 * loaded without a password. It is then protected with 128-bit encryption that keeps its current
 * permissions and saved over the same path. The outcome goes to done on the main thread, which
 * shows a toast and, on success, also dismisses the dialog and sends two analytics events.
 */
package app.pdf

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import app.common2.Analytics
import app.dialog.InputDialog
import com.blankj.utilcode.util.ToastUtils
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.io.File
import java.security.Security
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LockPdfListener(activity: FragmentActivity, val filePath: String, val analyticsWay: String) : InputDialog.InputListener {

    val context: Context = activity

    override fun onAction(dialog: DialogFragment, which: Int) {
    }

    override fun onInput(dialog: InputDialog, tag: Int, inputText: String?) {
        // Any other button, or null or empty text, just closes the dialog and leaves the file
        // untouched.
        if (tag != R.id.right_button || inputText.isNullOrEmpty()) {
            dialog.dismiss()
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // opened without a password, saved with the typed one
                    PDDocument.load(File(filePath).readBytes(), "", null, null, MemoryUsageSetting.setupMainMemoryOnly()).use { doc ->
                        val password = inputText
                        // The typed text is non-empty here, so the document's current permissions
                        // are kept.
                        val flags = if (password.isNotEmpty()) {
                            doc.currentAccessPermission
                        } else {
                            AccessPermission()
                        }
                        // The BouncyCastle provider is registered only if no provider named BC is
                        // present yet, before encryption is set up.
                        if (Security.getProvider("BC") == null) {
                            Security.addProvider(BouncyCastleProvider())
                        }
                        val options = StandardProtectionPolicy(password, password, flags)
                        options.encryptionKeyLength = 128
                        doc.protect(options)
                        // This overwrites the source file, whose bytes were already read fully
                        // into memory before loading.
                        doc.save(filePath)
                        withContext(Dispatchers.Main) {
                            done(dialog, 0)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        // Loading with an empty password throws InvalidPasswordException when the
                        // file already needs one, and that maps to -2; any other error maps to -1.
                        done(dialog, when (e) {
                            is InvalidPasswordException -> -2
                            else -> -1
                        })
                    }
                }
            }
        }
    }

    override fun onDismissed(dialog: DialogFragment) {
    }

    private fun done(dialog: InputDialog, status: Int) {
        // Any failure leaves the dialog open and shows a short message.
        when (status) {
            0 -> {
                ToastUtils.showShort(context.getString(R.string.lock_success))
                dialog.dismiss()
                Analytics.sendEvent("set_password_file_success", null)
                Analytics.sendEvent("lock_pdf_way", analyticsWay)
            }
            -2 -> ToastUtils.showShort(context.getString(R.string.password_file_protect))
            else -> ToastUtils.showShort(context.getString(R.string.lib_document_operation_failed))
        }
    }
}
