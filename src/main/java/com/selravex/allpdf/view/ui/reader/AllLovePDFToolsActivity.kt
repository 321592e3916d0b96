/*
 * Lists the device's PDF documents, or Word documents in one mode, and hands a tapped or selected
 * one to a tool chosen by the integer "key_mode" extra that Launcher.start puts on the intent.
 * getMode reads that extra once and caches it, and the mode decides the title, whether rows can be
 * multi-selected, what the action button does and what a tap does. onViewReady fills the adapter
 * that initView creates; while that adapter is null its ?. calls do nothing. Conversions go
 * through the view model: runConversion calls convertDocument, and the observers in observeToast
 * answer with a password dialog, a progress dialog, the preview screen or a finished message.
 */
package com.selravex.allpdf.view.ui.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.activity.BaseActivity
import app.common2.MediaFileScanner
import app.common2.ShareUtils
import app.common2.DocType
import app.common2.Analytics
import app.ad.AdShowHelper
import app.databinding.ToolsBinding
import androidx.fragment.app.DialogFragment
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import app.dialog.ProgressDialogFragment
import app.files.DialogDismissListener
import app.files.FileOpenUtils
import app.pdf.FileMoreDialogHelper
import app.reader.ConvertAndOpenAction
import app.editor.LongImageViewModel
import com.artifex.mupdf.fitz.Document
import com.artifex.mupdf.fitz.PDFDocument
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.widget.WrapLayoutLinearLayoutManager
import doclist.DocListAdapter2
import docentry.DocItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class AllLovePDFToolsActivity : BaseActivity<LongImageViewModel, ToolsBinding>(),
    View.OnClickListener {

    /**
     * Used as the fragment tag when previewDialog is shown.
     */
    private val tag = ProgressDialogFragment::class.java.simpleName
    /**
     * Holds the password InputDialog built in observeToast, so a later false result or a
     * convertingLive update can reach it.
     */
    private var progressDialog: InputDialog? = null
    /**
     * Null means no progress dialog is showing, which is how convertStatusLive chooses between
     * creating one and updating it.
     */
    private var previewDialog: ProgressDialogFragment? = null
    /**
     * Stays null until getMode first reads the intent.
     */
    private var mode: Int? = null
    private var adapter: DocListAdapter2? = null

    override fun createBinding(): ToolsBinding {
        return ToolsBinding.inflate(layoutInflater, null, false)
    }

    companion object Launcher {
        const val DEFAULT_POSITION = 0

        /**
         * getMode falls back to 1 when this extra is missing.
         */
        fun start(context: Context, mode: Int) {
            context.startActivity(
                Intent(context, AllLovePDFToolsActivity::class.java)
                    .putExtra("key_mode", mode)
            )
        }
    }

    override fun observeToast() {
        // A true first value opens the password dialog for the file in second: confirm converts it
        // with the typed password, cancel passes the file back to cancelConvert; false dismisses it.
        viewModel.convertResultLive.observe(this) { pair ->
            if (pair.first) {
                progressDialog = InputDialog(
                    title = getString(2131820939),
                    message = getString(2131820940),
                    isPassword = true,
                    listener3 = object : InputDialog.InputListener {
                        override fun onInput(dlg: InputDialog, id: Int, content: String?) {
                            // Only the button with this id converts, and a null content is sent as
                            // an empty password; any other id cancels the conversion for that file
                            // and closes the dialog.
                            if (id == 2131362326) runConversion(pair.second, content ?: "")
                            else { viewModel.cancelConvert(pair.second); dlg.dismiss() }
                        }
                        override fun onAction(dialog: DialogFragment, action: Int) {}
                        override fun onDismissed(dialog: DialogFragment) {}
                    }
                ).apply {
                    showSafely(supportFragmentManager)
                }
            } else {
                progressDialog?.dismissAllowingStateLoss()
            }
        }
        // A status with a bitmap wins over everything, then a failed status; otherwise the first
        // status only creates and shows the dialog, and later ones update its progress.
        viewModel.convertStatusLive.observe(this) { status ->
            if (status != null) {
                if (null != status.bitmap) {
                    previewDialog?.dismissAllowingStateLoss()
                    previewDialog = null
                    // The progress dialog is dismissed and cleared first, so a new conversion
                    // starts with a fresh one.
                    startActivity(Intent(this, AllLovePDFImagePreviewActivity::class.java))
                } else {
                    if (status.fail) {
                        previewDialog?.dismissAllowingStateLoss()
                        previewDialog = null
                    } else {
                        if (previewDialog === null) {
                            previewDialog = ProgressDialogFragment().also {
                                it.show(supportFragmentManager, tag)
                            }
                        } else {
                            previewDialog?.updateProgress(status.progress)
                        }
                    }
                }
            }
        }
        viewModel.convertingLive.observe(this) {
            // Any value switches the password dialog caption to a fixed string, and nothing
            // happens if that dialog was never created.
            progressDialog?.setCaption(progressDialog?.context?.getString(2131821005))
        }
        viewModel.convertFinishedLive.observe(this) { showMessage ->
            if (showMessage == true) {
                ConfirmDialog(
                    getString(2131820960),
                    getString(2131820953),
                    DialogDismissListener(this) {}
                ).showIfNotShowing(supportFragmentManager)
            }
        }
    }

    override fun onViewReady() {
        val list = ArrayList<DocItem>()
        // Mode 7 lists Word entities and every other mode lists PDFs; the entities are copied
        // while the scanner's synchronized block runs.
        MediaFileScanner.runSynchronized {
            val type = if (getMode() == 7) DocType.WORD else DocType.PDF
            val entities = MediaFileScanner.entitiesForType(type)
            entities.forEach {
                list.add(DocItem(it, it.name))
            }
        }
        when (getMode()) {
            // These modes open one document per tap, so the list is shown at once.
            1, 3, 6, 7 -> {
                adapter?.setItemsAndMode(list, 7)
                binding.frameLayout.visibility = View.GONE
                updateEmptyState()
            }

            // These modes pick several files; the title becomes a count starting at 0, and the
            // action button stays disabled until updateSelectionCount enables it.
            2, 5 -> {
                adapter?.apply {
                    setItemsAndMode(list, 7)
                    setSelectionMode(true)
                    updateEmptyState()
                }
                updateSelectionCount(0)
            }

            // The list stays empty until loadDocs filters it, and an empty scan skips that work
            // and shows the empty view.
            4 -> {
                binding.frameLayout.visibility = View.GONE
                if (list.isNotEmpty()) {
                    lifecycleScope.launch {
                        loadDocs(list)
                    }
                } else {
                    updateEmptyState()
                }
            }

            else -> {}
        }
    }

    // Keeps only the documents that need a password, showing progress while scanning
    private suspend fun loadDocs(list: List<DocItem>) = with(binding) {
        // The bar shows the zero-based index of the file being checked, so three files show 0 / 3,
        // 1 / 3, 2 / 3 and never 3 / 3 before the loading layout is hidden.
        val total = list.size
        loadingLayout.visibility = View.VISIBLE
        progressIndicator.max = total

        // Files are opened on the IO dispatcher, and each step hops back to Main because views may
        // only be touched on the main thread.
        val fileList = withContext(Dispatchers.IO) {
            list.filterIndexed { index, docEntity ->
                withContext(Dispatchers.Main) {
                    progressIndicator.progress = index
                    countView.text = "$index / $total"
                }
                val file = File(docEntity.entity.path)
                // Any failure while opening or reading a file counts as no password, so that file
                // is dropped instead of ending the whole scan.
                val hasPassword = try {
                    val doc = Document.openDocument(file.path)
                    try {
                        doc?.let { document ->
                            if (document is PDFDocument) {
                                document.enableJournal()
                            }
                            val pageCount = document.countPages()
                            SparseArray<Any>(pageCount)
                        }
                        doc.needsPassword()
                    } finally {
                        doc?.destroy()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }
                hasPassword
            }
        }
        // Back on the caller's dispatcher, the filtered list replaces the adapter items.
        adapter?.setItemsAndMode(fileList, 7)
        updateEmptyState()
        loadingLayout.visibility = View.GONE
    }

    override fun initView(savedInstanceState: Bundle?): Unit = with(binding) {
        closeButton.setOnClickListener(this@AllLovePDFToolsActivity)
        actionButton.setOnClickListener(this@AllLovePDFToolsActivity)

        recyclerView.setItemViewCacheSize(7)
        recyclerView.setHasFixedSize(true)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = WrapLayoutLinearLayoutManager()
        val listener = object : DocListAdapter2.DocListListener {
            override fun onOpen(entity: DocEntity) {
                // Modes 2 and 5 have no branch here, so a tap in those modes opens no tool from
                // this method.
                when (getMode()) {
                    1 -> {
                        FileOpenUtils.openSplitActivity(
                            this@AllLovePDFToolsActivity,
                            supportFragmentManager,
                            entity,
                            "tool"
                        )
                    }

                    3 -> {
                        FileMoreDialogHelper.show(
                            this@AllLovePDFToolsActivity, supportFragmentManager, entity.path, false, "tool"
                        )
                    }

                    4 -> {
                        // The only difference from mode 3 is the true flag passed to the helper.
                        FileMoreDialogHelper.show(
                            this@AllLovePDFToolsActivity, supportFragmentManager, entity.path, true, "tool"
                        )
                    }

                    6 -> {
                        // The first try uses an empty password; if the file needs one,
                        // convertResultLive shows the dialog, which calls runConversion again with
                        // the typed text.
                        runConversion(entity.path, "")
                        Analytics.sendEvent("convert_image_way", "tool")
                    }

                    7 -> {
                        val filePath = entity.path
                        Analytics.sendEvent("word_2_pdf_way", "tool")
                        // In this mode the conversion runs through ConvertAndOpenAction, handed to
                        // the ad helper as its callback.
                        AdShowHelper.showAdWithCallback(
                            this@AllLovePDFToolsActivity,
                            "convert_pdf_1",
                            "convert_pdf_2",
                            "convert_pdf",
                            ConvertAndOpenAction(filePath, this@AllLovePDFToolsActivity)
                        )
                    }
                }
            }

            override fun onMoreClick(entity: DocEntity, position: Int) {
            }

            override fun onSelectionCountChanged(count: Int) {
                updateSelectionCount(count)
            }

            override fun onSelectChanged(entity: DocEntity, selected: Boolean) {
            }

        }
        adapter = DocListAdapter2(this@AllLovePDFToolsActivity, 7, listener)
        recyclerView.adapter = adapter
        // Modes 2 and 5 get no title here; updateSelectionCount sets theirs.
        when (getMode()) {
            1 -> {
                titleView.setText(2131821142)
            }

            3 -> {
                titleView.setText(2131821137)
            }

            4 -> {
                titleView.setText(2131821143)
            }

            6 -> {
                titleView.setText(2131821139)
            }

            7 -> {
                titleView.setText(2131821144)
            }
        }
    }

    private fun updateEmptyState() {
        // A null adapter counts as empty.
        val isEmpty = (adapter?.itemCount ?: 0) == 0
        binding.emptyView.isVisible = isEmpty
        binding.recyclerView.isVisible = !isEmpty
    }

    private fun runConversion(filePath: String, password: String) {
        // The second argument is always 0 from this activity.
        viewModel.convertDocument(filePath, 0, password)
    }

    fun getMode(): Int? {
        if (mode == null) {
            // A null intent and a missing extra both give 1, and after this assignment mode is
            // never null, so later intent changes are not seen.
            mode = intent?.getIntExtra("key_mode", 1) ?: 1
        }
        return mode
    }

    private fun updateSelectionCount(count: Int) {
        binding.titleView.text =
            getString(2131821064, count.toString())
        // Merging needs at least two files and sharing needs one: in mode 2 one selected file
        // keeps the button disabled, while in mode 5 it enables it.
        val minCount = when (getMode()) {
            2 -> 2
            else -> 1
        }
        binding.actionButton.isEnabled = count >= minCount
    }

    override fun onClick(v: View) {
        when (v) {
            binding.closeButton -> {
                finish()
            }

            binding.actionButton -> {
                when (getMode()) {
                    2 -> {
                        adapter?.apply {
                            val list = getSelectedItems()
                            // The ids are taken before the selection is cleared below, so the
                            // merge screen gets what the user picked.
                            val ids = list.map { it.entity.id }
                            startActivity(
                                Intent(this@AllLovePDFToolsActivity, AllLovePDFMergeActivity::class.java)
                                    .putExtra("key_ids", ids.toLongArray())
                                    .putExtra("key_from", "tool")
                            )
                            // After the merge screen is launched, each selected row is unselected
                            // and redrawn on its own, so the list comes back empty of selections.
                            items.forEachIndexed { index, docEntity ->
                                if (docEntity.selected) {
                                    docEntity.selected = false
                                    notifyItemChanged(index)
                                }
                            }
                        }
                    }

                    // Sharing leaves the selection as it is.
                    5 -> {
                        adapter?.apply {
                            val list = getSelectedItems()
                            val files = list.map { File(it.entity.path) }
                            ShareUtils.shareFiles(this@AllLovePDFToolsActivity, files)
                        }
                    }
                }
            }
        }
    }
}
