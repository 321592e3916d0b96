/*
 * Lets the user build an ordered list of PDF documents and merge them into one new file. Selected
 * ids come either from the launching intent or from the picker screen's result. loadSelectedDocs
 * turns those ids into list items held by the adapter, which also supports drag reordering and
 * removal. The merge button stays disabled until at least two items are listed. The companion's
 * suspend helpers do the slow work: refreshItems gathers inputs on the IO dispatcher, and
 * mergeFiles loads each input as a document, writes the combined file and reports the outcome,
 * keeping rightContainer visible while it runs.
 */
package com.selravex.allpdf.view.ui.reader

import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.base.CounterViewModel
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.widget.WrapLayoutLinearLayoutManager
import com.google.android.material.button.MaterialButton
import app.common2.Analytics
import app.common2.DocType
import app.common2.deleteUri
import app.common2.MediaFileScanner
import app.databinding.TwoButtonListBinding
import app.dialog.ConfirmDialog
import app.dialog.DocumentActionFragment
import app.dialog.InputDialog
import app.dispatch3.MultiTaskRunnable
import docentry.DocItem
import doclist.DocEntityMatcher
import doclist.DocListAdapter2
import app.files.NotificationHelper
import com.tom_roush.pdfbox.io.IOUtils as IoUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.list.ReorderCallback
import app.base2.ActionListener
import com.tom_roush.pdfbox.pdmodel.PDDocument as PdfDocument
import app.reader.CollectMergeInputs
import app.reader.MergeDialogListener
import app.reader.MergeFileCoroutine
import app.reader.PdfMergeCoroutine
import app.util.ClickThrottle
import java.util.Locale

class AllLovePDFMergeActivity : BaseActivity<CounterViewModel, TwoButtonListBinding>(), View.OnClickListener  {

    /**
     * Set in initView and null before that, so every caller uses a safe call and skips its work
     * while the list is not built.
     */
    @JvmField
    var adapter: DocListAdapter2? = null
    /**
     * Set in onResume; onPause subtracts it to measure how long the screen was visible.
     */
    var resumeTime: Long = 0

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts. Only a RESULT_OK (-1) result that carries a key_ids long array
     * replaces the list; a cancel or missing extras leave it unchanged.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleScope.launch {
                if (result.resultCode != -1) return@launch
                val data = result.data ?: return@launch
                val ids = data.getLongArrayExtra("key_ids") ?: return@launch
                loadSelectedDocs(ids)
            }
        }

    /**
     * Looks up each required child in a fixed order, with missingId always holding the id
     * currently being checked. When a lookup returns null, the nested ifs fall through and the
     * exception names that exact view. One ConstraintLayout child is checked for presence but not
     * kept.
     */
    override fun createBinding(): TwoButtonListBinding {
        val root = layoutInflater.inflate(2131558450, null, false)
        var missingId = 2131362296
        val primaryButton = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
        if (primaryButton != null) {
            missingId = 2131362299
            val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
            if (secondaryButton != null) {
                missingId = 2131362304
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, missingId)
                if (icon != null) {
                    missingId = 2131362539
                    val frameLayout = ViewBindings.findChildViewById<FrameLayout>(root, missingId)
                    if (frameLayout != null) {
                        missingId = 2131362818
                        if (ViewBindings.findChildViewById<ConstraintLayout>(root, missingId) != null) {
                            missingId = 2131363170
                            val rightContainer = ViewBindings.findChildViewById<FrameLayout>(root, missingId)
                            if (rightContainer != null) {
                                missingId = 2131363215
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
                                if (recyclerView != null) {
                                    return TwoButtonListBinding(
                                        root as ConstraintLayout,
                                        primaryButton,
                                        secondaryButton,
                                        icon,
                                        frameLayout,
                                        rightContainer,
                                        recyclerView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the stored id into a readable
        // name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Ids passed by the launcher fill the list at once; without them the list stays empty until
     * the picker returns a result.
     */
    override fun onViewReady() {
        intent?.let { intent ->
            intent.getLongArrayExtra("key_ids")?.let { ids ->
                loadSelectedDocs(ids)
            }
        }
        // The PDF library needs the asset manager before any document is opened
        if (!PDFBoxResourceLoader.isReady()) {
            PDFBoxResourceLoader.init(applicationContext)
        }
    }

    /**
     * The activity handles clicks for the icon and both buttons itself, and onClick tells them
     * apart by view identity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.icon.setOnClickListener(this@AllLovePDFMergeActivity)
        binding.secondaryButton.setOnClickListener(this@AllLovePDFMergeActivity)
        binding.primaryButton.setOnClickListener(this@AllLovePDFMergeActivity)

        binding.recyclerView.apply {
            setItemViewCacheSize(7)
            setHasFixedSize(true)

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // Change animations are off, so the full notifyDataSetChanged after a removal redraws
            // rows without a change animation.
            layoutManager = WrapLayoutLinearLayoutManager()

            // The mode value 6 given here is passed again to setItemsAndMode in loadSelectedDocs.
            val listAdapter = DocListAdapter2(
                this@AllLovePDFMergeActivity,
                6,
                object : DocListAdapter2.DocListListener {

                    // Removes every item matching the entity, refreshes the whole list and
                    // recounts, so going down to one item disables merging. A fast repeated click
                    // is dropped by ClickThrottle.
                    override fun onMoreClick(entity: DocEntity, position: Int) {
                        if (ClickThrottle.isFastClick()) return
                        val currentAdapter = this@AllLovePDFMergeActivity.adapter ?: return
                        currentAdapter.items.removeAll(DocEntityMatcher(entity))
                        currentAdapter.notifyDataSetChanged()
                        updateMergeButton(currentAdapter.itemCount)
                    }

                    // Opening, selection counting and selection changes do nothing on this screen.
                    override fun onOpen(entity: DocEntity) {
                    }

                    override fun onSelectionCountChanged(count: Int) {
                    }

                    override fun onSelectChanged(entity: DocEntity, selected: Boolean) {
                    }

                })
            // Both assignments are needed because inside apply the bare name adapter refers to the
            // RecyclerView's property, not the activity field.
            this@AllLovePDFMergeActivity.adapter = listAdapter
            this.adapter = listAdapter

            // The callback edits listAdapter.items in place, so dragging a row changes the order
            // stored in the adapter.
            val callback = ReorderCallback<DocItem>(this, listAdapter.items)
            val touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(this)
            listAdapter.touchHelper = touchHelper
        }
    }

    /**
     * Reached from both the icon and the back press. Only the dialog's primary button finishes the
     * activity; any other action just dismisses the dialog.
     */
    fun showExitDialog() {
        ConfirmDialog(
            getString(2131820943),
            getString(2131820944),
            object : ActionListener {
                override fun onAction(dialog: DialogFragment, which: Int) {
                    dialog.dismiss()
                    if (which == R.id.real_primary_btn) {
                        finish()
                    }
                }

                override fun onDismissed(dialog: DialogFragment) {
                }

            }
        ).showIfNotShowing(supportFragmentManager)
    }

    /**
     * Walks all PDF entities from the scanner and keeps those whose id is in ids, so the list
     * follows the scanner's order, not the order of ids. Ids with no matching entity are dropped,
     * and a repeated id still adds only one item. Example: ids [7, 3] with scanner order 3, 5, 7
     * gives items for 3, then 7.
     */
    fun loadSelectedDocs(ids: LongArray) {
        val selectedItems = ArrayList<DocItem>()
        MediaFileScanner.run {
            for (entity in MediaFileScanner.entitiesForType(DocType.PDF)) {
                val id = entity.id
                val contains = id in ids
                if (contains) {
                    val displayName = entity.name
                    selectedItems.add(DocItem(entity, displayName))
                }
            }
        }

        // Replacing the items also refreshes the merge button count; with a null adapter both
        // steps are skipped.
        adapter?.run {
            setItemsAndMode(selectedItems, 6)
            updateMergeButton(itemCount)
        }

        val recyclerView = binding.recyclerView
        // Posted to the RecyclerView, so the runnable runs on the main thread after the current
        // work, once the new items are set.
        recyclerView.post(
            MultiTaskRunnable(
                12,
                this,
                recyclerView
            )
        )
    }

    /**
     * Merging needs at least two documents: a count of 1 disables the button and labels it with
     * "(1)", while a count of 2 enables it. The label is the string resource followed by the count
     * in parentheses.
     */
    fun updateMergeButton(count: Int) {
        val isEnabled = count >= 2
        binding.primaryButton.apply {
            setEnabled(isEnabled)
            setText(getString(2131820979) + " (" + count + ")")
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.icon) {
            showExitDialog()
            return
        }


        if (v == binding.secondaryButton) {
            // Sends the ids currently listed, in list order, under key_ids; ids is null when the
            // adapter is not built yet.
            val ids = adapter?.items?.map { item ->
                item.entity.id
            }?.toLongArray()

            val i = Intent(this, AllLovePDFChoiceActivity::class.java)
                .putExtra("key_ids", ids)

            activityResultLauncher.launch(i)

        } else if (v == binding.primaryButton) {

            // A 14-digit stamp running from year to second; Locale.ENGLISH keeps ASCII digits
            // whatever the device locale.
            val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis())

            // The suggested name is a string resource, an underscore and the timestamp.
            // MergeDialogListener receives the user's answer.
            InputDialog(
                message = getString(2131821042),
                hint = getString(2131821043),
                initialText = getString(2131820981) + "_" + timeStamp,
                listener3 = MergeDialogListener(this)
            ).showSafely(
                supportFragmentManager
            )
        }
    }

    /**
     * Sends the visible time as a bucket label, not raw milliseconds. The event is sent on every
     * pause, so one visit that pauses several times sends several events.
     */
    override fun onPause() {
        super.onPause()
        val duration = System.currentTimeMillis() - resumeTime
        Analytics.sendEvent("enter_merge_file_page", Analytics.bucketLabel(duration, Analytics.TIME_LEVELS))
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    override  fun onBackPressed() {
        showExitDialog()
    }

    companion object {
        const val requestCode = 0

        /**
         * Returns whatever CollectMergeInputs.collect produces on the IO dispatcher. Any
         * Throwable, cancellation included, is swallowed and yields null.
         */
        @JvmStatic suspend fun refreshItems(
            activity: AllLovePDFMergeActivity,
            items: List<java.io.File>,
        ): Any? {
            return try {
                withContext(Dispatchers.IO) {
                    CollectMergeInputs(activity, items).collect()
                }
            } catch (_: Throwable) {
                null
            }
        }

        /**
         * Works in two phases. First it loads every input into an open document, one at a time and
         * in list order. Then it merges them into a file called name. Loading is all or nothing:
         * if any input fails, the documents opened so far are closed and the merge is abandoned
         * with a failure toast. It touches views before and after the IO work, so it runs on the
         * main thread.
         */
        @JvmStatic suspend fun mergeFiles(
            activity: AllLovePDFMergeActivity,
            inputs: List<Pair<*, *>>,
            name: String,
        ) {
            activity.binding.rightContainer.visibility = View.VISIBLE

            val documents = ArrayList<PdfDocument>()
            // Set only after the loop completes; the empty catch leaves the finally cleanup and
            // the empty check below to decide the outcome.
            var committed = false

            try {
                for (input in inputs) {
                    val bundle = withContext(Dispatchers.IO) {
                        @Suppress("UNCHECKED_CAST")
                        MergeFileCoroutine(input as Pair<java.io.File, String>, null).invokeSuspend(Unit)
                    }
                    val document: PdfDocument = bundle as PdfDocument
                    documents.add(document)
                }

                committed = true
            } catch (_: Throwable) {
            } finally {
                // A failed load releases every document opened so far
                if (!committed) {
                    for (document in documents) {
                        IoUtils.closeQuietly(document)
                    }
                    documents.clear()
                }
            }

            // The list is empty either because a load failed or because inputs was empty; both
            // cases report failure, pass 8 to showNotification and hide the container.
            if (documents.isEmpty()) {
                try {
                    ToastUtils.showShort(activity.getString(2131821029))
                    val app = ApplicationAllLovePDF.getInstance()
                    if (NotificationHelper.isNotificationEnabled(app)) {
                        NotificationHelper.showNotification(app, 8)
                    }
                } catch (_: Throwable) {
                }
                activity.binding.rightContainer.visibility = View.GONE
                return
            }

            val totalCount = documents.size
            // A ref lets PdfMergeCoroutine hand back the destination Uri even when merge throws,
            // so the catch block can delete that output.
            val destinationUri = Ref.ObjectRef<Uri?>()

            try {
                // The !! turns a null merge result into an exception, which then takes the same
                // failure path as a thrown error.
                val result = withContext(Dispatchers.IO) {
                    PdfMergeCoroutine(
                        activity.contentResolver,
                        name,
                        destinationUri,
                        documents
                    ).merge()!!
                }
                Analytics.sendEvent(
                    "merge_file_success",
                    totalCount.toString()
                )

                // Reports the key_from extra of the launching intent; null is sent when it is
                // absent.
                Analytics.sendEvent("merge_pdf_way", activity.intent?.getStringExtra("key_from"))

                val app = ApplicationAllLovePDF.getInstance()
                if (NotificationHelper.isNotificationEnabled(app)) {
                    NotificationHelper.showNotification(app, 7)
                }

                // If the activity is finishing, only a toast is shown. Otherwise
                // DocumentActionFragment opens for result.first, with the entity's date and id
                // falling back to 0 when result.second is null.
                if (activity.isFinishing) {
                    ToastUtils.showShort(activity.getString(2131821119))
                } else {
                    val entity = result.second
                    DocumentActionFragment.DocumentActionBuilder.newInstance(
                        result.first,
                        name,
                        entity?.date ?: 0L,
                        entity?.id ?: 0L,
                        activity.getString(2131821119),
                        "merge_success_click"
                    ).showSafely(
                        activity.supportFragmentManager
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                try {
                    ToastUtils.showShort(activity.getString(2131821029))
                    val app = ApplicationAllLovePDF.getInstance()
                    if (NotificationHelper.isNotificationEnabled(app)) {
                        NotificationHelper.showNotification(app, 8)
                    }
                } catch (_: Throwable) {
                }
                // In this method, documents are closed only on this failure path.
                for (document in documents) {
                    IoUtils.closeQuietly(document)
                }
                // Remove the partly written output file
                destinationUri.element?.let { value ->
                    activity.applicationContext.deleteUri(value)
                }
            }

            // Reached after both success and a caught failure, so the container is hidden on every
            // path that gets this far.
            activity.binding.rightContainer.visibility = View.GONE
        }

        /**
         * A later updateMergeButton call sets primaryButton from the item count again, overriding
         * this.
         */
        fun setButtonsEnabled(activity: AllLovePDFMergeActivity, isEnabled: Boolean) {
            activity.binding.apply {
                primaryButton.setEnabled(isEnabled)
                secondaryButton.setEnabled(isEnabled)
            }
        }
    }
}
