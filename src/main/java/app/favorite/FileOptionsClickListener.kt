/*
 * Turns a tap in a document's "more" menu into the action for the tapped item id: share, file
 * info, rename, delete, split, convert, set password or upload. Each branch builds a dialog,
 * listener or activity launch from the held DocEntity and the hosting DocumentListFragment, using
 * its child fragment manager, context or activity. Branches that need a context or activity do
 * nothing once the fragment is detached. The menu dialog is dismissed after every tap.
 */
package app.favorite

import android.content.DialogInterface
import android.os.Bundle
import app.ad.AdShowHelper
import app.common2.Analytics
import app.common2.ShareUtils
import app.reader.ReaderConfig
import app.dialog.ConfirmDialog
import app.dialog.FileInfoFragment
import app.dialog.InputDialog
import app.favorite.DocumentListFragment.ConvertResultAction
import app.favorite.DocumentListFragment.DeleteListener
import app.favorite.DocumentListFragment.RenameListener
import app.favorite.DocumentListFragment.UploadAction
import app.login.LoginSessionManager
import app.pdf.FileMoreDialogHelper
import app.files.FileOpenUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLoginGuideActivity
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity
import java.io.File
import java.util.Collections

/**
 * position is only passed on to the rename listener, and advanced only to the password helper.
 */
class FileOptionsClickListener(val position: Int, val doc: DocEntity, val fragment: DocumentListFragment, val advanced: Boolean) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, id: Int) {
        when (id) {
            R.id.list_more_share -> {
                // context is null while the fragment is detached, so sharing then does nothing.
                fragment.context?.let {
                    ShareUtils.shareFiles(it, Collections.singletonList(File(doc.path)))
                }
            }
            R.id.list_more_info -> {
                val fileInfoFragment = FileInfoFragment()
                val bundle = Bundle()
                // A null docType stores null under "docType" instead of a type name.
                bundle.putString("docType", doc.docType?.name)
                bundle.putString("path", doc.path)
                bundle.putString("fileName", doc.name)
                bundle.putLong("lastDate", doc.date)
                bundle.putLong("size", doc.size)
                fileInfoFragment.arguments = bundle
                fileInfoFragment.showSafely(fragment.childFragmentManager)
            }
            R.id.list_more_rename -> {
                InputDialog(
                    fragment.getString(2131821042),
                    hint = fragment.getString(2131821043),
                    listener3 = RenameListener(fragment, doc, position)
                ).showSafely(fragment.childFragmentManager)
            }
            R.id.list_more_delete -> {
                ConfirmDialog(
                    fragment.getString(2131820913),
                    fragment.getString(2131820914),
                    DeleteListener(doc, fragment)
                ).showIfNotShowing(fragment.childFragmentManager)
            }
            R.id.list_more_split -> {
                fragment.activity?.let {
                    FileOpenUtils.openSplitActivity(it, fragment.childFragmentManager, doc, "file_more")
                }
            }
            R.id.list_more_convert_pdf -> {
                // The event is sent before the activity check, so it is recorded even when no
                // conversion can start.
                Analytics.sendEvent("word_2_pdf_click", null)
                fragment.activity?.let {
                    // ConvertResultAction is handed over as the callback, so the conversion only
                    // runs if the ad helper invokes it.
                    AdShowHelper.showAdWithCallback(it,
                        "convert_pdf_1", "convert_pdf_2", "convert_pdf", ConvertResultAction(doc, it))
                }
            }
            R.id.list_more_set_password -> {
                fragment.activity?.let {
                    FileMoreDialogHelper.show(it, fragment.childFragmentManager, doc.path, advanced, "file_more")
                }
            }
            R.id.list_more_upload -> {
                fragment.activity?.run {
                    // Built before the checks but invoked only in the final branch, once both
                    // login and subscription pass.
                    val uploadAction = UploadAction(doc, fragment, this)
                    // Cloud upload needs a signed-in user with a VIP subscription
                    if (!LoginSessionManager.hasValidLogin()) {
                        AllLovePDFCloudLoginGuideActivity.LoginGuideLauncher.start(this, "list")
                    } else if (!ReaderConfig.subscribed) {
                        val from = "list"
                        // With from fixed to "list", the mapping leaves it as "list", which
                        // becomes both the analytics value and the subscription page source.
                        val source = if (from == "read_page") "read" else from
                        Analytics.sendEvent("enter_vip_page_source", source)
                        AllLovePDFSubscriptionActivity.start(this, source)
                    } else {
                        uploadAction.invoke()
                    }
                }
            }
        }
        // Runs after every branch, including ids that match no case, so the menu closes even when
        // an action was skipped.
        di.dismiss()
    }
}
