/*
 * Bridges a password dialog to a suspended caller by resuming resultChannel with a pair holding
 * the password or null, plus an error flag. A confirm click with text checks the password on the
 * IO dispatcher under a lock on document. Once the activity is at least CREATED, the dialog then
 * resumes with the password, shows an error caption, or resumes with (null, true) if the check
 * threw. Cancel and plain dismissals resume with (null, false).
 */
package app.reader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.anim.PdfDocumentCore
import app.dialog.InputDialog
import app.util.ClickThrottle
import com.selravex.allpdf.view.ui.reader.AllLovePDFMergeActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MergeAuthDialogListener(
    private val activity: AllLovePDFMergeActivity,
    private val document: PdfDocumentCore,
    private val resultChannel: CancellableContinuation<Pair<String?, Boolean>>
) : InputDialog.InputListener {

    /**
     * Stays 0 until a button is clicked. While a password check is pending, a dismissal sends nothing from here.
     */
    private var lastButtonId: Int = 0
    /**
     * True while a launched check runs; a second confirm during that time returns at once, and
     * onDismissed stays silent.
     */
    private var verifying = false

    /**
     * Resuming a continuation twice throws, so the isActive guard drops any result that arrives
     * after the first one or after cancellation.
     */
    fun sendResult(value: Pair<String?, Boolean>) {

        if (resultChannel.isActive) {
            resultChannel.resume(value)
        }
    }

    override fun onDismissed(fragment: androidx.fragment.app.DialogFragment) {

        if (lastButtonId == 0 || !verifying) {
            sendResult(Pair(null, false))
        }
    }

    override fun onInput(
        dialog: InputDialog,
        which: Int,
        text: String?
    ) {

        // Recorded before the throttle check, even for a throttled click.
        lastButtonId = which

        if (ClickThrottle.isThrottled()) return

        // confirm button with a non-empty password
        if (which == 2131362326 && !text.isNullOrEmpty()) {

            activity.lifecycleScope.launch {
                if (verifying) return@launch
                verifying = true
                val isPasswordValid = try {
                    withContext(Dispatchers.IO) {
                        // Holds the document's monitor so the check cannot overlap other code that
                        // locks the same object.
                        synchronized(document) {
                            document.document.authenticatePassword(text)
                        }
                    }
                } catch (t: Throwable) {
                    // A failed check is logged and mapped to null, which showResult reports as
                    // (null, true).
                    t.printStackTrace()
                    null
                }

                fun showResult() {
                    when (isPasswordValid) {

                        true -> {
                            dialog.dismiss()
                            sendResult(Pair(text, false))
                        }

                        // On a wrong password the dialog stays open with an error caption and
                        // nothing is sent, so the user can try again.
                        false -> {
                            dialog.setCaption(
                                dialog.context?.getString(
                                    2131821005
                                )
                            )
                        }

                        null -> {
                            dialog.dismiss()
                            sendResult(Pair(null, true))
                        }
                    }
                }

                // Wait until Activity is CREATED or higher before showing UI
                activity.lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
                    showResult()
                }
                verifying = false
            }

        // cancel button
        } else if (which == 2131362325) {

            dialog.dismiss()
            sendResult(Pair(null, false))
        }
    }

    override fun onAction(fragment: androidx.fragment.app.DialogFragment, which: Int) {}

}
