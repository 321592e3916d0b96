/*
 * Shows the page-splitting screen for the PDF given as the intent's data Uri and hands the loaded
 * document to SplitPagesFragment as a grid of page thumbnails. initView attaches the fragment, or
 * reuses a restored one, and onViewReady starts openPdfSplit in lifecycleScope. The companion's
 * showLoading opens a password dialog, or only changes the caption of the one already shown.
 * onPdfLoaded dismisses that dialog and builds the page adapter. Without a data Uri, no load
 * starts and a dialog is shown instead.
 */
package com.selravex.allpdf.view.ui.reader

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import app.activity.BaseActivity
import app.base.CounterViewModel
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.selravex.allpdf.R
import app.databinding.FramePairBinding2
import app.dialog.ConfirmDialog2
import app.dialog.InputDialog
import app.files.DialogDismissListener
import keys.KeyUtils
import kotlinx.coroutines.launch
import app.list.PageListAdapter
import app.list.ReorderCallback
import app.list.SelectionState
import app.pdf.PageSize
import app.anim.PdfDocumentCore
import app.reader.ButtonStateUpdater
import app.reader.openPdfSplit
import app.reader.SplitPasswordDialogListener
import util.PostRunnable

class AllLovePDFPDFSplitActivity : BaseActivity<CounterViewModel, FramePairBinding2>(), SplitPagesFragment.SplitCallbacks {

    /**
     * Set in initView, whether the fragment is new or restored; onPdfLoaded returns early while it
     * is null.
     */
    var fragment: SplitPagesFragment? = null
    @JvmField var document: PdfDocumentCore? = null
    /**
     * Non-null only while the password dialog is up. showLoading reuses it instead of opening a
     * second dialog, and onPdfLoaded clears it.
     */
    @JvmField var progressDialog: InputDialog? = null
    @JvmField var uri: Uri? = null
    /**
     * Taken from the pdf_pw extra, or empty when that extra is absent.
     */
    @JvmField var password = ""

    /**
     * The root is cast to FrameLayout and fills both fields of the binding.
     */
    override fun createBinding(): FramePairBinding2 {
        val root = layoutInflater.inflate(2131558452, null, false)
            ?: throw NullPointerException("rootView")
        val frame = root as FrameLayout
        return FramePairBinding2(frame, frame)
    }

    override fun onViewReady() {
        // The PDF library needs the asset manager before any document is opened
        if (!PDFBoxResourceLoader.isReady()) {
            PDFBoxResourceLoader.init(applicationContext)
        }
        // The Uri and password are stored before the launch, so they are set by the time
        // openPdfSplit runs; the return skips the dialog below.
        intent?.let {
            val data = it.data

            if (data != null) {
                val password = it.getStringExtra("pdf_pw") ?: ""
                uri = data
                this@AllLovePDFPDFSplitActivity.password = password

                lifecycleScope.launch {
                    openPdfSplit(this@AllLovePDFPDFSplitActivity, data)
                }
                return
            }
        }
        // Reached when there is no intent or no data Uri. The dialog's dismiss listener receives
        // this activity.
        val exitDialog = ConfirmDialog2(
            getString(2131820960),
            getString(2131820953),
            DialogDismissListener(this@AllLovePDFPDFSplitActivity, null)
        )
        exitDialog.showSafely(supportFragmentManager)
    }

    /**
     * Reuses a fragment the FragmentManager restored after recreation, so a second one is not
     * added to the container. Only a newly created fragment gets the pdf_uri and key_from
     * arguments.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val supportFragmentManager = supportFragmentManager
        val fragmentId = R.id.fragment_container_view
        val existing = supportFragmentManager.findFragmentById(fragmentId)
        val splitFragment: SplitPagesFragment
        if (existing is SplitPagesFragment) {
            splitFragment = existing
        } else {
            val pdfUri = intent?.data
            val from = intent?.getStringExtra("key_from")
            splitFragment = SplitPagesFragment()
            val initialArgs = Bundle()
            initialArgs.putParcelable("pdf_uri", pdfUri)
            initialArgs.putString("key_from", from)
            splitFragment.arguments = initialArgs
            supportFragmentManager.beginTransaction()
                .add(fragmentId, splitFragment)
                .commit()
        }
        fragment = splitFragment
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun getFileName(): String {
        return password
    }

    companion object {
        /**
         * The first call creates a password input dialog and keeps it in progressDialog. Later
         * calls only set its caption to another string, so the same dialog stays on screen.
         */
        @JvmStatic fun showLoading(activity: AllLovePDFPDFSplitActivity) {
            val dialog = activity.progressDialog
            if (dialog != null) {
                val context = dialog.context
                dialog.setCaption(context?.getString(2131821005))
                return
            }

            val listener = SplitPasswordDialogListener(activity)
            val inputDialog = InputDialog(
                title = activity.getString(2131820939),
                message = activity.getString(2131820940),
                isPassword = true,
                caption = null,
                listener3 = listener
            )
            activity.progressDialog = inputDialog
            inputDialog.showSafely(
                activity.supportFragmentManager
            )
        }

        /**
         * Does nothing once the activity is finishing. Otherwise it closes the password dialog,
         * sizes the thumbnails and installs a PageListAdapter over all of the document's pages,
         * with drag reordering. The rightContainer is hidden even when the context or binding is
         * null.
         */
        @JvmStatic fun onPdfLoaded(activity: AllLovePDFPDFSplitActivity, uri: Uri, document: PdfDocumentCore) {
            if (activity.isFinishing) {
                return
            }

            val dialog = activity.progressDialog
            if (dialog != null) {
                dialog.dismiss()
                activity.progressDialog = null
            }

            val fragment = activity.fragment
            if (fragment == null) {
                return
            }

            val context = fragment.context
            if (context != null) {
                val filename = KeyUtils.keyOf(uri.toString())
                val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.w_25)
                val horizontalSpacing = context.resources.getDimensionPixelSize(R.dimen.w_9)
                // Three thumbnails per row, each with a fixed page aspect ratio
                val columnWidth = (Resources.getSystem().displayMetrics.widthPixels
                        - (horizontalPadding + horizontalSpacing) * 2) / 3
                // Width comes from the whole screen's metrics, not the fragment. Example: a 1080
                // px screen with padding 50 and spacing 18 gives (1080 - 136) / 3 = 314 px columns
                // and int(314 * 1.4257426) = 447 px rows.
                val rowHeight = (columnWidth * 1.4257426f).toInt()

                val sourceSize = Size(columnWidth, rowHeight)
                val pageSize = PageSize(sourceSize.width, sourceSize.height)
                // The size is stored on the fragment before the adapter that uses the same
                // PageSize is built.
                fragment.model = pageSize

                val fragmentBinding = fragment.binding
                if (fragmentBinding != null) {
                    val adapter = PageListAdapter(
                        context,
                        document,
                        filename,
                        document.pageCount,
                        pageSize,
                        ButtonStateUpdater(fragmentBinding)
                    )
                    fragment.adapter = adapter

                    val listView = fragmentBinding.recyclerView
                    listView.adapter = adapter

                    // Dragging reorders adapter.items, the SelectionState list the adapter shows,
                    // in place.
                    val touchCallback = ReorderCallback<SelectionState>(listView, adapter.items)
                    val touchHelper = ItemTouchHelper(touchCallback)
                    adapter.touchHelper = touchHelper
                    touchHelper.attachToRecyclerView(listView)

                    // Posted to the list view, so it runs on the main thread after the adapter and
                    // touch helper are attached.
                    listView.post(
                        PostRunnable(
                            16,
                            fragment,
                            listView
                        )
                    )
                }
            }

            // Hidden after the adapter is set, and also when the context or binding was missing.
            fragment.binding?.rightContainer?.visibility = View.GONE
        }
    }
}
