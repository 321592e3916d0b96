/*
 * Handles the confirm action of a password input dialog by opening the PDF at filePath with the
 * typed password and rewriting it under an empty user and owner password. Loading, protecting with
 * 128-bit encryption and saving all run on an IO coroutine, and the outcome is passed to done on
 * the main thread. On success a toast is shown, the dialog closes and two analytics events are
 * sent; a wrong password puts a message in the dialog caption instead.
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

class UnlockPdfListener(activity: FragmentActivity, val filePath: String, val analyticsWay: String) : InputDialog.InputListener {

    val context: Context = activity

    override fun onAction(dialog: DialogFragment, which: Int) {
    }

    override fun onInput(dialog: InputDialog, tag: Int, inputText: String?) {
        // Another button, or null or empty text, closes the dialog and leaves the file unchanged.
        if (tag != R.id.right_button || inputText.isNullOrEmpty()) {
            dialog.dismiss()
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // opened with the typed password, saved with an empty one
                    PDDocument.load(File(filePath).readBytes(), inputText, null, null, MemoryUsageSetting.setupMainMemoryOnly()).use { doc ->
                        val password = ""
                        // password is empty here, so flags are always a fresh AccessPermission and the
                        // document's own permissions are not read.
                        val flags = if (password.isNotEmpty()) {
                            doc.currentAccessPermission
                        } else {
                            AccessPermission()
                        }
                        // The provider is added only when absent, so repeated unlocks never
                        // register it twice.
                        if (Security.getProvider("BC") == null) {
                            Security.addProvider(BouncyCastleProvider())
                        }
                        val options = StandardProtectionPolicy(password, password, flags)
                        options.encryptionKeyLength = 128
                        // The protection policy has empty passwords, so the saved file opens
                        // without asking for one.
                        doc.protect(options)
                        // This overwrites the source path; the file's bytes were read fully before
                        // loading.
                        doc.save(filePath)
                        withContext(Dispatchers.Main) {
                            done(dialog, 0)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        // A wrong password maps to -2 and shows the wrong-password caption; anything else
                        // maps to -1, which leaves the dialog open with no message.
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
        when (status) {
            0 -> {
                ToastUtils.showShort(context.getString(R.string.unlock_success))
                dialog.dismiss()
                Analytics.sendEvent("remove_password_file_success", null)
                Analytics.sendEvent("unlock_pdf_way", analyticsWay)
            }
            -2 -> {
                // The caption text comes from the dialog's own context, and the dialog stays open
                // so another password can be tried.
                dialog.setCaption(dialog.context?.getString(R.string.unlock_password_wrong))
            }
        }
    }
}
