/*
 * Shows one document type's files as a RecyclerView list inside the home screen and turns list
 * callbacks into view-model updates, dialogs and background jobs. Arguments read in onCreateView
 * pick the type and filter, initData builds the list and adapter, and two LiveData observers keep
 * the adapter's rows and the empty-state view current. The more-menu runs a password check for
 * PDFs before showing an options dialog, whose nested listener classes rename, delete, upload or
 * convert the chosen file. onPause records a timestamp in HomeViewModel that refreshItems compares
 * against on the next resume to choose how much of the list to redraw.
 */
package app.favorite

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ad.NativeAdLoader
import app.base2.ActionListener
import app.base2.BaseFragment
import app.util.ClickThrottle
import app.cloud.download.UploadProgressDialogFragment
import app.common.CommonUtils
import app.common2.Analytics
import app.common2.DocType
import app.common2.FileSizeUtil
import app.databinding.ScrollListBinding
import app.dialog.ExportOptionsDialog
import app.dialog.InputDialog
import app.files.FileOpenUtils
import app.reader.ReaderConfig
import app.reader.ReaderListener
import app.ui.listeners.ReaderObserver
import app.ui.listeners.SubscriptionReaderObserver
import app.upload.UploadHelper
import app.util.removeMatching
import com.artifex.mupdf.fitz.Document
import com.artifex.mupdf.fitz.PDFDocument
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import com.selravex.allpdf.view.ui.other.AllLovePDFConvertResultActivity
import com.selravex.allpdf.view.ui.widget.WrapLayoutLinearLayoutManager
import convert.ConvertManager
import docentry.DocItem
import docentry.EmptyDocItem
import doclist.AdFilter
import doclist.DocListAdapter
import doclist.DocListAdapter2
import doclist.DocOrAdFilter
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocumentListFragment : BaseFragment<HomeViewModel, ScrollListBinding>(), DocListAdapter2.DocListListener, ReaderListener {
    /**
     * Null until loadAdapter runs; every loadAdapter call replaces it with a new instance.
     */
    @JvmField
    var adapter: DocListAdapter? = null
    var docType: DocType = DocType.PDF
    @JvmField
    var filterMode = 1
    /**
     * Set in onPause and cleared in onResume, so refreshItems runs on a resume that follows a
     * pause but not on the first resume.
     */
    var paused = false
    var callback: HomeFragment.HomeCallback? = null
    /** Height of one list row, read once from the dimension resource when first needed. */
    var itemHeight = 0
    @JvmField
    var selectionMode = false
    override fun onMoreClick(entity: DocEntity, position: Int) {
        if (ClickThrottle.isThrottled()) return
        if (context == null) return
        // Only PDFs get the password probe, which opens the file and so runs on the IO dispatcher;
        // withStarted then waits until the fragment is at least STARTED before the dialog is
        // shown.
        if (entity.docType == DocType.PDF) {
            lifecycleScope.launch(Dispatchers.IO) {
                val needsPwd = checkNeedsPwd(entity)
                withStarted {
                    showDocumentDialog(entity, position, needsPwd)
                }
            }
        } else {
            // Other types skip the probe and are shown as not password protected.
            showDocumentDialog(entity, position, false)
        }
    }

    override fun onOpen(entity: DocEntity) {
        if (ClickThrottle.isThrottled()) return
        // The entity is passed to addFavorite before the document is opened.
        viewModel.addFavorite(entity)
        activity?.let { FileOpenUtils.openDocument(it, childFragmentManager, entity) }
    }

    override fun onSelectChanged(entity: DocEntity, selected: Boolean) {
        viewModel.setFavorite(entity, selected)
    }

    override fun onSelectionCountChanged(count: Int) {}

    override fun observeToasts() {
        super.observeToasts()
        val vm = viewModel
        vm.toolGroups.observe(this, SubscriptionReaderObserver(2, { items ->
            adapter?.setItemsAndMode(items as List<DocItem>, filterMode)
            setEmptyState((adapter?.getItemCount() ?: 0) == 0)
        }))
        vm.recentDocuments.observe(this, ReaderObserver(3) { docs: List<DocEntity> ->
            val adp = adapter
            if (adp != null) {
                val items = adp.items
                // Rows matching DocOrAdFilter for the emitted documents are removed in place; a
                // copy is handed to replaceItems only when something was removed, yet the whole
                // list is redrawn in either case.
                if (items.removeMatching(DocOrAdFilter(docs))) {
                    adp.replaceItems(ArrayList(items))
                }
                adp.notifyDataSetChanged()
            }
            setEmptyState((adapter?.getItemCount() ?: 0) == 0)
        })
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ScrollListBinding =
        ScrollListBinding.inflate(inflater, container, false)

    override fun onViewModelReady() {
        // Starts with the list visible until an observer reports the item count.
        setEmptyState(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding?.recyclerView?.let { rv ->
            (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            rv.context
            rv.layoutManager = WrapLayoutLinearLayoutManager()
            rv.setHasFixedSize(true)
            rv.setItemViewCacheSize(7)
        }
        loadAdapter()
    }

    fun setEmptyState(empty: Boolean) {
        if (context == null) return
        val b = binding ?: return
        // The list and the scroll view are shown one at a time; the image and text are set only on
        // the empty side.
        b.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        b.scrollView.visibility = if (empty) View.VISIBLE else View.GONE
        if (empty) {
            b.image.setImageResource(2131231312)
            b.emptyText.setText(2131820989)
        }
    }

    fun loadAdapter() {
        val b = binding ?: return
        val act = activity ?: return
        lifecycleScope.launch {
            // The native ad load is started on the fragment's lifecycle scope and is not awaited
            // before the adapter is built.
            NativeAdLoader.nativePlacement.loadAd(true, NativeAdLoader.INSTANCE)
        }
        val newAdapter = DocListAdapter(act, docType, this)
        adapter = newAdapter
        newAdapter.setVisible(selectionMode)
        b.recyclerView.adapter = newAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun reload(retainItemsExceptEmpty: Boolean) {
        // Builds a new adapter first, so rows and state of the old one are dropped before it is
        // refilled from the current toolGroups value, or an empty list when it has none.
        loadAdapter()
        val items = viewModel.toolGroups.value ?: emptyList()
        adapter?.setItemsAndMode(items, filterMode)
        if (retainItemsExceptEmpty) {
            val adp = adapter
            if (adp is DocListAdapter) {
                val current = adp.items
                // When the flag is set, every EmptyDocItem row is stripped and the list redrawn.
                current.removeAll(current.filterIsInstance<EmptyDocItem>().toSet())
                adapter?.notifyDataSetChanged()
            }
        }
    }

    // Within 3 s of the last pause only the visible interval rows are refreshed, otherwise every EmptyDocItem row.
    fun refreshItems() {
        val adp = adapter ?: return
        if (System.currentTimeMillis() - (viewModel as HomeViewModel).lastAccessTime >= 3000L) {
            adp.items.forEachIndexed { index, item ->
                if (item is EmptyDocItem) {
                    adp.notifyItemChanged(index, adp.forciblyLabel)
                }
            }
        } else {
            val rv = adp.recyclerView
            if (rv != null) {
                val n = adp.getItemCount()
                if (n > 1) {
                    // The loop visits every (adInterval + 1)th position starting at 1 and redraws
                    // only rows whose view is laid out; with adInterval 4 and 12 items that is
                    // positions 1, 6 and 11.
                    val interval = adp.adInterval + 1
                    for (pos in 1 until n step interval) {
                        if (rv.layoutManager?.findViewByPosition(pos) != null) {
                            adp.notifyItemChanged(pos)
                        }
                    }
                } else if (n == 1) {
                    adp.notifyItemChanged(0)
                }
            }
            // A pending ad interval greater than zero is applied only while the adapter is
            // visible; it is then reset to -1 so it is applied once, and ad rows are removed so
            // the list is rebuilt around the new spacing.
            if (adp.visible && adp.pendingAdInterval > 0) {
                adp.adInterval = adp.pendingAdInterval
                adp.pendingAdInterval = -1
                adp.attachedHolders.clear()
                val items = adp.items
                if (items.removeMatching(AdFilter)) {
                    adp.replaceItems(ArrayList(items))
                }
                adp.notifyDataSetChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is kept only when the host context implements HomeFragment.HomeCallback;
        // otherwise it stays null.
        if (context is HomeFragment.HomeCallback) {
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let { args ->
            val typeName = args.getString("docType")
            // A missing name, or one that DocType.valueOf rejects, falls back to PDF.
            docType = typeName?.let { name ->
                try {
                    DocType.valueOf(name)
                } catch (e: Throwable) {
                    null
                }
            } ?: DocType.PDF
            val filterName = args.getString("filterMode")
            // Any exception from filterModeFromName counts as 0, and 0 becomes 1; a name mapping
            // to 3 keeps 3.
            filterMode = filterName?.let { name ->
                try {
                    CommonUtils.filterModeFromName(name)
                } catch (e: Throwable) {
                    0
                }
            }?.takeIf { mode -> mode != 0 } ?: 1
        }
        // Paired with the removal in onDestroy so the reader config does not keep calling a
        // destroyed fragment.
        ReaderConfig.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        ReaderConfig.listeners.remove(this)
    }

    override fun onPause() {
        super.onPause()
        paused = true
        (viewModel as HomeViewModel).lastAccessTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            refreshItems()
        }
    }

    fun setFilterMode(mode: Int) {
        // Does nothing unless the host is AllLovePDFReaderHomeActivity; otherwise the mode is
        // stored and DocListLoadCoroutine runs on IO in the view-model scope, which outlives the
        // fragment view.
        if (activity == null || activity !is AllLovePDFReaderHomeActivity) return
        filterMode = mode
        val vm = viewModel as HomeViewModel
        val type = docType
        vm.viewModelScope.launch(Dispatchers.IO) {
            DocListLoadCoroutine(vm, type, mode).run()
        }
    }

    // Opens the file with MuPDF to see whether it is password protected; false when it cannot be opened.
    private fun checkNeedsPwd(entity: DocEntity): Boolean {
        val file = File(entity.path)
        return try {
            // The document is released in the finally block whether needsPassword returns or
            // throws.
            val doc = Document.openDocument(file.path)
            try {
                if (doc != null) {
                    (doc as? PDFDocument)?.enableJournal()
                    SparseArray<Any>(doc.countPages())
                }
                doc.needsPassword()
            } finally {
                doc?.destroy()
            }
        } catch (e: Throwable) {
            // Any failure, including a file that cannot be opened, reports no password, so the
            // dialog still appears.
            e.printStackTrace()
            false
        }
    }

    fun showDocumentDialog(entity: DocEntity, position: Int, hasPwd: Boolean) {
        // The password flag goes both to the dialog and to FileOptionsClickListener, together with
        // the list position that later rows are redrawn at.
        ExportOptionsDialog(
            entity.docType,
            entity.name,
            entity.date,
            hasPwd,
            false,
            FileOptionsClickListener(position, entity, this, hasPwd)
        ).showSafely(childFragmentManager)
    }

    class RenameListener(
        private val fragment: DocumentListFragment,
        private val entity: DocEntity,
        private val position: Int
    ) : InputDialog.InputListener {
        override fun onInput(dialog: InputDialog, which: Int, text: String?) {
            // Any button other than that id closes the dialog without renaming, as does input that
            // is empty after trimming.
            if (which != 2131362326) {
                dialog.dismiss()
                return
            }
            val newName = text?.trim()
            if (newName.isNullOrEmpty()) {
                dialog.dismiss()
                return
            }
            val vm = fragment.viewModel as HomeViewModel
            val sourceFile = File(entity.path)
            val originalName = sourceFile.name
            val dotIndex = originalName.lastIndexOf(46.toChar())
            // The extension is the text after the last occurrence of that character, or empty when
            // it is absent, and the new name is joined to it with a dot, so the original extension
            // is kept.
            val extension = if (dotIndex == -1) "" else originalName.substring(dotIndex + 1)
            val targetFile = File(sourceFile.parent, "$newName.$extension")
            val targetExists = targetFile.exists()
            // SaveFileJob runs on IO only after renameTo succeeds on the filesystem.
            if (!targetExists && sourceFile.renameTo(targetFile)) {
                vm.viewModelScope.launch(Dispatchers.IO) {
                    SaveFileJob(entity, newName, targetFile)()
                }
            }
            // When the target already exists the dialog stays open and shows a caption instead of
            // dismissing.
            if (!targetExists) {
                fragment.adapter?.notifyItemChanged(position)
                dialog.dismiss()
            } else {
                dialog.setCaption(fragment.getString(2131820958))
            }
        }

        override fun onAction(dialog: DialogFragment, which: Int) {}
        override fun onDismissed(dialog: DialogFragment) {}
    }

    class DeleteListener(private val entity: DocEntity, private val fragment: DocumentListFragment) : ActionListener {
        override fun onAction(dialog: DialogFragment, which: Int) {
            // Only that button id starts EntityRefreshCoroutine, with a one-item list; the dialog
            // is dismissed for every button.
            if (which == 2131362338) {
                val vm = fragment.viewModel as HomeViewModel
                val docs = listOf(entity)
                vm.viewModelScope.launch(Dispatchers.IO) {
                    EntityRefreshCoroutine(docs, vm).run()
                }
            }
            dialog.dismiss()
        }

        override fun onDismissed(dialog: DialogFragment) {}
    }

    class UploadAction(
        private val entity: DocEntity,
        private val fragment: DocumentListFragment,
        private val activity: FragmentActivity
    ) : () -> Unit {
        override fun invoke() {
            val fileSize = File(entity.path).length()
            val rangeLabel = FileSizeUtil.sizeRangeLabel(fileSize)
            // The size-range event is sent before the limit check, so files that are turned away
            // are counted too.
            Analytics.sendEvent("upload_file_btn_click", rangeLabel)
            // 20971520 bytes is 20 × 1024 × 1024, matching the 20MB placed into the "$1" slot of
            // the toast text; larger files stop here.
            val maxSize = 20971520L
            if (File(entity.path).length() > maxSize) {
                val template = fragment.getText(2131820942).toString()
                val message = template.replace("$1", "20MB")
                ToastUtils.showShort(message)
                return
            }
            Analytics.sendEvent("upload_file_btn_from", "more")
            // The progress dialog is created in the callback given to UploadHelper and shown only
            // if it is not already showing.
            UploadHelper.upload(activity, entity.path) {
                val dialog = UploadProgressDialogFragment.ProgressDialogFactory.create(true, null, entity.path)
                dialog.showIfNotShowing(fragment.childFragmentManager)
            }
        }
    }

    class ConvertResultAction(
        private val entity: DocEntity,
        private val activity: FragmentActivity
    ) : () -> Unit {
        override fun invoke() {
            Analytics.sendEvent("word_2_pdf_way", "files_more")
            // The task is queued before the result activity starts, so that screen can see it on
            // launch.
            ConvertManager.instance.addTask(entity.path)
            val intent = Intent(activity, AllLovePDFConvertResultActivity::class.java)
            activity.startActivity(intent)
        }
    }

    companion object
}
