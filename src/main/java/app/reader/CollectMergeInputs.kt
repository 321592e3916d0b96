/*
 * Gathers a password for each PDF chosen for merging by opening each file once to check whether it
 * is locked and, if so, suspending on a dialog until the user answers. Files are handled in list
 * order, and each opened document is released before the next one is opened. A cancel or a missing
 * password stops the loop at once, so later files are never asked about.
 */
package app.reader

import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.reader.AllLovePDFMergeActivity
import app.dialog.InputDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import app.anim.PdfDocumentCore
import java.io.File

class CollectMergeInputs constructor(
    private val activity: AllLovePDFMergeActivity,
    private val inputFiles: List<File>
) {
    // Pairs each file with its password; null when a dialog is cancelled,
    // an empty list when no password is given
    suspend fun collect(): Any? {
        val collected = ArrayList<Pair<File, String>>()
        for (file in inputFiles) {
            val core = PdfDocumentCore(file.absolutePath)
            try {
                // Takes the core's monitor around the document access, the same lock OpenPdfUri
                // takes before calling needsPassword.
                val locked = synchronized(core) {
                    core.document.needsPassword()
                }
                if (!locked) {
                    // Unlocked files get an empty password so that every file still appears in the
                    // result.
                    collected.add(Pair(file, ""))
                } else {
                    // Suspends until MergeAuthDialogListener resumes the continuation; a true
                    // Boolean ends the whole collection.
                    val result = suspendCancellableCoroutine<Pair<String?, Boolean>> { continuation ->
                        var caption = file.name
                        // The dialog caption drops only the last extension, so "report.v2.pdf"
                        // shows as "report.v2" and a name without a dot is kept whole.
                        val dot = caption.lastIndexOf(".")
                        if (dot != -1) {
                            caption = caption.substring(0, dot)
                        }

                        MergeAuthDialogListener(activity, core, continuation).let { listener ->
                            InputDialog(
                                activity.getString(R.string.input_password),
                                activity.getString(R.string.pdf_enter_password),
                                true, null, null, caption, listener
                            )
                        }.showSafely(activity.supportFragmentManager)
                    }

                    if (result.second) {
                        return null
                    }

                    val password = result.first ?: return emptyList<Pair<File, String>>()
                    collected.add(Pair(file, password))
                }
            } finally {
                // The finally block also runs on the early returns inside try, so the core is
                // released on cancel too.
                core.releaseAll()
            }
        }
        return collected
    }
}
