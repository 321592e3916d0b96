/*
 * Shows the user's cloud file list with storage and download quota bars, and lets the user select
 * files to restore or delete. observeToast connects the view-model and LoginSessionManager
 * LiveData to the views, createBinding builds the view binding by hand from looked-up child views,
 * and initView attaches the click listeners and the CloudAdapter. The adapter calls back through
 * the ItemListener and ItemUpdateListener methods. selectedItems holds every listed record, each
 * record's sent flag marks it as selected, and viewModel.fileBuffer with fileCount tracks the
 * selected subset; onItemRemoved and select-all update all three together. A true
 * viewModel.expired puts the screen into selection mode, which the back button and Cancel leave.
 */
package com.selravex.allpdf.view.ui.cloud

import app.ui.list.CloudAdapter
import app.common2.Analytics
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.common2.FileTypes
import callbacks.ConfirmDeleteListener
import app.ui.listeners.ItemListener
import app.ui.listeners.ItemUpdateListener
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity
import com.selravex.allpdf.view.ui.widget.TouchSwipeRefreshLayout
import com.selravex.allpdf.view.ui.widget.WrapLayoutLinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.ConstraintRootBinding
import databinding.EditBarBinding
import databinding.EmptyUploadBinding
import databinding.CloudFilesBinding
import databinding.StorageTipBinding
import databinding.StorageUsageBinding
import app.databinding.TwoTextBinding
import databinding.VipUploadBinding
import app.dialog.ConfirmDialog
import app.util.dpToPxFromView
import event.NetworkLogoutEvent
import app.eventbus.EventBus
import guard.CloudActionGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.reader.ReaderConfig
import app.quota.UsageRecord
import app.quota.QuotaUtils
import app.login.LoginSessionManager
import app.util.ClickThrottle
import app.files2.FileSubscriptionViewModel
import app.files2.LoadFileListTask

/**
 * View clicks all go to onClick, and adapter item events go to the listener overrides below.
 */
class AllLovePDFCloudFilesActivity : BaseActivity<FileSubscriptionViewModel, CloudFilesBinding>(),
    View.OnClickListener, ItemListener, ItemUpdateListener {

    /**
     * Set to binding.recyclerView in initView and null until then.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Assigned in initView when the CloudAdapter is created. Every use goes through ?., so calls
     * made before initView do nothing.
     */
    var adapter: CloudAdapter? = null

    /**
     * Wraps the single record in a one-element list and hands that list to CloudActionGuard.run,
     * with a ShowDeleteDialogAction over the same list as the action to run.
     */
    override fun onItemAction(cloudFile: UsageRecord) {
        val files = arrayListOf(cloudFile)
        CloudActionGuard.run(this, files, ShowDeleteDialogAction(files, this))
    }

    /**
     * Each LiveData observer below is bound to this activity's lifecycle, so it runs on the main
     * thread only while the activity is at least started, and it is removed on destroy.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun observeToast() {
        super.observeToast()
        // A logout event reloads the file list. The handler runs on Dispatchers.Main.immediate, so
        // it can touch views directly.
        val executeAction: (NetworkLogoutEvent) -> Unit = {
            viewModel.loadFiles()
        }
        EventBus.get().observe(
            this,
            NetworkLogoutEvent::class.java.name,
            Dispatchers.Main.immediate,
            executeAction
        )
        // Paired with ReaderConfig.listeners.remove(this) in onDestroy.
        ReaderConfig.register(this)
        // A null value hides the subscribe prompt, the same as false.
        viewModel.needSubscribe.observe(this) {
            if (it != null) {
                binding.vipLayout.layout.visibility = if (it) View.VISIBLE else View.GONE
            } else {
                binding.vipLayout.layout.visibility = View.GONE
            }
        }
        // A null value hides the empty view, the same as false.
        viewModel.listEmpty.observe(this) {
            if (it != null) {
                binding.emptyLayout.layout.visibility = if (it) View.VISIBLE else View.GONE
            } else {
                binding.emptyLayout.layout.visibility = View.GONE
            }
        }
        // True shows the edit bar and edit actions, hides the title and upload button, and turns
        // off pull-to-refresh. False reverses all five. A null value leaves the views unchanged.
        viewModel.expired.observe(this) { expired ->
            if (expired != null) {
                binding.editBar.layout.visibility = if (expired) View.VISIBLE else View.GONE
                binding.editActions.root.visibility = if (expired) View.VISIBLE else View.GONE
                binding.titleLayout.visibility = if (!expired) View.VISIBLE else View.GONE
                binding.uploadButton.visibility = if (expired) View.GONE else View.VISIBLE
                binding.refreshLayout.isEnabled = !expired
            }
        }
        // Runs on every change to the selected count. Select-all shows as selected only when the
        // count equals the list size, for example 3 of 3. A count of 0 dims both edit actions to
        // 0.4 alpha and disables them, so they cannot be tapped with nothing selected.
        viewModel.fileCount.observe(this) {
            it?.let { count ->
                binding.editBar.selectAllButton.isSelected = count == selectedItems.size
                if (count == 0) {
                    binding.editActions.secondText.alpha = 0.4f
                    binding.editActions.secondText.isEnabled = false

                    binding.editActions.firstText.alpha = 0.4f
                    binding.editActions.firstText.isEnabled = false
                } else {
                    binding.editActions.secondText.isEnabled = true
                    binding.editActions.secondText.alpha = 1f

                    binding.editActions.firstText.isEnabled = true
                    binding.editActions.firstText.alpha = 1f
                }
            }
        }
        // Only a true value acts. Records whose sent flag is set are dropped from the list and
        // selection mode ends. listEmpty is posted, so the empty view updates on a later
        // main-thread pass rather than at once.
        viewModel.expiredFlag.observe(this) {
            if (it == null || it == false) return@observe
            selectedItems.removeAll { item -> item.sent }
            viewModel.resetList(false)
            adapter?.apply {
                selectionMode = false
                notifyDataSetChanged()
            }
            viewModel.listEmpty.postValue(selectedItems.isEmpty())
        }
        // Shows or hides the over-quota tip. It reads capacityLiveData's current value directly,
        // so it does not re-run when only the capacity changes.
        LoginSessionManager.exceededLiveData.observe(this) {
            if (it != null) {
                val maxStorage = LoginSessionManager.capacityLiveData.value?.maxCapacity
                // If the capacity is unknown or its maximum is zero, the tip and the upload button
                // both stay hidden, whatever the exceeded value is.
                if (maxStorage != null && maxStorage.toLong() != 0L) {
                    binding.storageTip.layout.visibility = if (it) View.VISIBLE else View.GONE
                    if (it) {
                        val isVip = LoginSessionManager.remainingDays
                        // When remainingDays is null or non-zero, the tip is filled in. When it is
                        // exactly 0, the subscribe prompt replaces the tip.
                        if (isVip == null || isVip != 0) {
                            LoginSessionManager.capacityLiveData.value?.maxCapacity?.run {
                                // In the template string, "$1" becomes a space followed by the
                                // formatted maximum size, and "$2" becomes remainingDays as text.
                                val format = getText(2131820909).toString().replace(
                                    "\$1",
                                    " ${
                                        FileTypes.formatFileSize(
                                            toLong(),
                                            this@AllLovePDFCloudFilesActivity
                                        )
                                    }"
                                )
                                    .replace("\$2", LoginSessionManager.remainingDays.toString())
                                // The text is found by id under the root, because
                                // StorageTipBinding holds only the layout and its button.
                                binding.rootLayout.findViewById<TextView>(R.id.f_u_file_tip).text =
                                    format
                            }
                            binding.uploadButton.visibility = View.GONE
                            // The header is raised while the tip shows and lowered to 0 again in
                            // the branch where the quota is not exceeded.
                            binding.headerLayout.elevation = resources.getDimension(R.dimen.dp_52)
                        } else {
                            // postValue defers these two updates. The needSubscribe and listEmpty
                            // observers above apply them on a later main-thread pass.
                            viewModel.needSubscribe.postValue(true)
                            viewModel.listEmpty.postValue(false)
                            binding.storageTip.layout.visibility = View.GONE
                            binding.uploadButton.visibility = View.GONE
                        }
                    } else {
                        binding.uploadButton.visibility = View.VISIBLE
                        binding.headerLayout.elevation = 0f
                    }
                } else {
                    binding.storageTip.layout.visibility = View.GONE
                    binding.uploadButton.visibility = View.GONE
                }
            }
        }
        // A null value leaves the loading view as it is.
        viewModel.loading.observe(this) {
            if (it != null) {
                binding.loadingLayout.rootView.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // A new list always ends the refresh spinner, even when the value is null. A non-null list
        // replaces the contents of selectedItems, and then the whole adapter is redrawn.
        viewModel.fileLiveData.observe(this) {
            binding.refreshLayout.isRefreshing = false
            if (it != null) {
                selectedItems.clear()
                selectedItems.addAll(it)
                adapter?.notifyDataSetChanged()
            }
        }
        viewModel.statusLive.observe(this) {
            if (it != null) {
                toggleLoading(it)
            }
        }

        // The value is used as a list position to drop. Example: with 5 items and value 2, item 2
        // is removed and positions 2 and 3 are rebound (start 2, count 4 - 2 = 2). A value of 4,
        // the last position, needs no range update. Values at or beyond the size are ignored.
        viewModel.errorCode.observe(this) {
            if (it != null) {
                if (it < selectedItems.size) {
                    selectedItems.remove(selectedItems[it])
                    adapter?.notifyItemRemoved(it)
                    if (it != selectedItems.size) {
                        // Rebind the items that moved up.
                        adapter?.notifyItemRangeChanged(it, selectedItems.size - it)
                    }

                    // Removing the last item sets listEmpty synchronously with value, so the empty
                    // view shows at once.
                    if (selectedItems.size == 0) {
                        viewModel.listEmpty.value = true
                    }
                }
            }
        }

        // Redraws both quota rows from the current capacity snapshot. A null snapshot changes
        // nothing.
        LoginSessionManager.capacityLiveData.observe(this) {
            it?.apply {
                binding.storageUsage.usedText.text = QuotaUtils.formatSize(useCapacity)
                binding.storageUsage.maxText.text = "/${QuotaUtils.formatSize(maxCapacity)}"
                binding.storageUsage.downloadUsedText.text = QuotaUtils.formatSize(useFlow)
                binding.storageUsage.downloadMaxText.text = "/${QuotaUtils.formatSize(maxFlow)}"
                // The percentage is computed in float and truncated: 300 used of 1200 gives 0.25 ×
                // 100 = 25. A zero maximum yields 0 without dividing. Any exception is reported to
                // Crashlytics and also yields 0.
                binding.storageUsage.usedProgress.progress = try {
                    if (maxCapacity.toLong() == 0L) 0
                    else ((useCapacity.toFloat() / maxCapacity) * 100).toInt()
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    0
                }
                // Same calculation for download flow, except that a failure is swallowed without
                // being reported.
                binding.storageUsage.downloadProgress.progress =
                    try {
                        if (maxFlow.toLong() == 0L) 0
                        else ((useFlow.toFloat() / maxFlow) * 100).toInt()
                    } catch (e: Throwable) {
                        0
                    }
                // Usage above the maximum turns the used figure red. Usage equal to or below the
                // maximum uses the normal color. The same rule applies to download flow below.
                if (useCapacity > maxCapacity) {
                    binding.storageUsage.usedText.setTextColor(
                        ContextCompat.getColor(this@AllLovePDFCloudFilesActivity, R.color.colorRed)
                    )
                } else {
                    binding.storageUsage.usedText.setTextColor(
                        ContextCompat.getColor(this@AllLovePDFCloudFilesActivity, R.color.color_333)
                    )
                }

                if (useFlow > maxFlow) {
                    binding.storageUsage.downloadUsedText.setTextColor(
                        ContextCompat.getColor(this@AllLovePDFCloudFilesActivity, R.color.colorRed)
                    )
                } else {
                    binding.storageUsage.downloadUsedText.setTextColor(
                        ContextCompat.getColor(this@AllLovePDFCloudFilesActivity, R.color.color_333)
                    )
                }
            }
        }
    }

    /**
     * Inflates the layout with no parent and assembles CloudFilesBinding by hand. Each required
     * child is looked up by id, and a missing one throws through missingView. Lookups whose result
     * is discarded only check that the view exists. The sub-roots are cast to ConstraintLayout or
     * LinearLayout, so any other root type throws ClassCastException.
     */
    override fun createBinding(): CloudFilesBinding {
        val view = layoutInflater.inflate(R.layout.drive_logout_progress_dialog, null, false)
        ViewBindings.findChildViewById<ConstraintLayout>(view, com.appsflyer.R.id.action_bar)
            ?: missingView(view, com.appsflyer.R.id.action_bar)
        val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.allPdfCloudImageButtonBack)
            ?: missingView(view, R.id.allPdfCloudImageButtonBack)
        val loadingView = ViewBindings.findChildViewById<View>(view, 2131362412)
            ?: missingView(view, 2131362412)
        // The loading layout is wrapped in its own binding before it is passed into
        // CloudFilesBinding.
        val loadingLayout = ConstraintRootBinding(loadingView as ConstraintLayout)
        val headerLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362833)
            ?: missingView(view, 2131362833)
        val titleLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362851)
            ?: missingView(view, 2131362851)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363211)
            ?: missingView(view, 2131363211)
        val refreshLayout = ViewBindings.findChildViewById<TouchSwipeRefreshLayout>(view, 2131363308)
            ?: missingView(view, 2131363308)
        val uploadButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131363385)
            ?: missingView(view, 2131363385)

        val storageTipView = ViewBindings.findChildViewById<View>(view, 2131363527)
            ?: missingView(view, 2131363527)
        // The tip button is looked up inside the tip's own sub-root, not the page root.
        val storageTipButton =
            ViewBindings.findChildViewById<MaterialButton>(storageTipView, R.id.allPdfCloudButtonToVip)
                ?: missingView(storageTipView, R.id.allPdfCloudButtonToVip)
        ViewBindings.findChildViewById<AppCompatTextView>(storageTipView, R.id.f_u_file_tip)
            ?: missingView(storageTipView, R.id.f_u_file_tip)
        val storageTip = StorageTipBinding(storageTipView as ConstraintLayout, storageTipButton)

        val editActionsView = ViewBindings.findChildViewById<View>(view, 2131363528)
            ?: missingView(view, 2131363528)
        val restoreText =
            ViewBindings.findChildViewById<AppCompatTextView>(editActionsView, R.id.allPdfButtonFunctionRestore)
                ?: missingView(editActionsView, R.id.allPdfButtonFunctionRestore)
        val deleteText =
            ViewBindings.findChildViewById<AppCompatTextView>(editActionsView, R.id.allPdfRecycleCloudSearch)
                ?: missingView(editActionsView, R.id.allPdfRecycleCloudSearch)
        val editActions = TwoTextBinding(editActionsView as LinearLayout, restoreText, deleteText)

        val emptyView = ViewBindings.findChildViewById<View>(view, 2131363529)
            ?: missingView(view, 2131363529)
        val emptyUploadButton = ViewBindings.findChildViewById<MaterialButton>(emptyView, 2131362292)
            ?: missingView(emptyView, 2131362292)
        ViewBindings.findChildViewById<ImageView>(emptyView, 2131362730)
            ?: missingView(emptyView, 2131362730)
        ViewBindings.findChildViewById<TextView>(emptyView, 2131363404)
            ?: missingView(emptyView, 2131363404)
        // The empty and VIP layouts are checked for the same child ids, but each is searched only
        // within its own sub-root.
        val emptyLayout = EmptyUploadBinding(emptyView as ConstraintLayout, emptyUploadButton)

        val vipView = ViewBindings.findChildViewById<View>(view, 2131363530)
            ?: missingView(view, 2131363530)
        val vipButton = ViewBindings.findChildViewById<MaterialButton>(vipView, R.id.allPdfCloudButtonVip)
            ?: missingView(vipView, R.id.allPdfCloudButtonVip)
        ViewBindings.findChildViewById<ImageView>(vipView, 2131362730)
            ?: missingView(vipView, 2131362730)
        ViewBindings.findChildViewById<TextView>(vipView, 2131363404)
            ?: missingView(vipView, 2131363404)
        val vipLayout = VipUploadBinding(vipView as ConstraintLayout, vipButton)

        val usageView = ViewBindings.findChildViewById<View>(view, 2131363531)
            ?: missingView(view, 2131363531)
        ViewBindings.findChildViewById<AppCompatImageView>(usageView, 2131362725)
            ?: missingView(usageView, 2131362725)
        ViewBindings.findChildViewById<AppCompatImageView>(usageView, 2131362727)
            ?: missingView(usageView, 2131362727)
        val usedProgress = ViewBindings.findChildViewById<LinearProgressIndicator>(usageView, 2131362863)
            ?: missingView(usageView, 2131362863)
        val downloadProgress = ViewBindings.findChildViewById<LinearProgressIndicator>(usageView, 2131362864)
            ?: missingView(usageView, 2131362864)
        ViewBindings.findChildViewById<AppCompatTextView>(usageView, 2131363379)
            ?: missingView(usageView, 2131363379)
        val downloadUsedText = ViewBindings.findChildViewById<AppCompatTextView>(usageView, 2131363380)
            ?: missingView(usageView, 2131363380)
        ViewBindings.findChildViewById<AppCompatTextView>(usageView, 2131363382)
            ?: missingView(usageView, 2131363382)
        val usedText = ViewBindings.findChildViewById<AppCompatTextView>(usageView, 2131363383)
            ?: missingView(usageView, 2131363383)
        val maxText = ViewBindings.findChildViewById<AppCompatTextView>(usageView, 2131363384)
            ?: missingView(usageView, 2131363384)
        val downloadMaxText = ViewBindings.findChildViewById<AppCompatTextView>(usageView, 2131363411)
            ?: missingView(usageView, 2131363411)
        // Only the progress bars and the four text views that observeToast writes to are kept. The
        // other usage children are only checked for presence.
        val storageUsage = StorageUsageBinding(
            usageView as ConstraintLayout,
            usedProgress,
            downloadProgress,
            downloadUsedText,
            usedText,
            maxText,
            downloadMaxText
        )

        val editBarView = ViewBindings.findChildViewById<View>(view, 2131363533)
            ?: missingView(view, 2131363533)
        val cancelButton = ViewBindings.findChildViewById<MaterialButton>(editBarView, R.id.allPdfCloudButtonCancel)
            ?: missingView(editBarView, R.id.allPdfCloudButtonCancel)
        val selectAllButton =
            ViewBindings.findChildViewById<AppCompatImageView>(editBarView, R.id.allPdfLocalButtonEdit)
                ?: missingView(editBarView, R.id.allPdfLocalButtonEdit)
        ViewBindings.findChildViewById<TextView>(editBarView, 2131363467)
            ?: missingView(editBarView, 2131363467)
        // The edit bar keeps only Cancel and select-all. Its text child is only checked for
        // presence.
        val editBar = EditBarBinding(editBarView as LinearLayout, cancelButton, selectAllButton)

        // The argument order must follow CloudFilesBinding's constructor. The page root is cast to
        // LinearLayout.
        return CloudFilesBinding(
            view as LinearLayout,
            backButton,
            loadingLayout,
            headerLayout,
            titleLayout,
            recyclerView,
            refreshLayout,
            uploadButton,
            storageTip,
            editActions,
            emptyLayout,
            vipLayout,
            storageUsage,
            editBar
        )
    }

    /**
     * Declared to return Nothing, so each elvis expression above types as non-null. The message
     * names the missing view by its resource name.
     */
    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * This is the list given to CloudAdapter. It holds every listed record, not only the selected
     * ones; selection lives in each record's sent flag and in viewModel.fileBuffer.
     */
    val selectedItems = arrayListOf<UsageRecord>()

    /**
     * Registers a back handler that is enabled from the start. In selection mode, back clears
     * every sent flag, resets the list and redraws, and the activity stays open.
     */
    override fun onViewReady() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.expired.value == true) {
                    selectedItems.forEach { it.sent = false }
                    viewModel.resetList(false)
                    adapter?.apply {
                        selectionMode = false
                        notifyDataSetChanged()
                    }
                } else {
                    // The callback disables itself before re-dispatching, so the dispatcher passes
                    // the event to the next handler or the default behaviour instead of calling
                    // this callback again.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // PAGE_SOURCE may be absent, in which case the event is sent with a null value.
        Analytics.sendEventWithoutValue(Analytics.INSTANCE, "cloud_disk_show")
        Analytics.sendEvent(
            "enter_cloud_page_source",
            intent.getStringExtra("PAGE_SOURCE")
        )
        // Every button routes to onClick, which tells them apart by view id.
        binding.backButton.setOnClickListener(this)
        binding.uploadButton.setOnClickListener(this)
        binding.vipLayout.vipButton.setOnClickListener(this)
        binding.emptyLayout.uploadButton.setOnClickListener(this)
        binding.storageTip.vipButton.setOnClickListener(this)
        binding.editBar.selectAllButton.setOnClickListener(this)
        binding.editBar.cancelButton.setOnClickListener(this)

        binding.editActions.secondText.setOnClickListener(this)
        binding.editActions.firstText.setOnClickListener(this)
        recyclerView = binding.recyclerView

        val layoutManager = WrapLayoutLinearLayoutManager()

        // Inside apply, the bare adapter refers to the RecyclerView's property. The inner apply
        // also stores the same CloudAdapter instance in this activity's field.
        recyclerView?.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = CloudAdapter(
                selectedItems,
                this@AllLovePDFCloudFilesActivity,
                this@AllLovePDFCloudFilesActivity
            )
                .apply {
                    this@AllLovePDFCloudFilesActivity.adapter = this
                }
        }

        // A pull triggers after 120 dp and the spinner settles 80 dp down, both converted to
        // pixels from this view. The listener reloads through refreshList, and the fileLiveData
        // observer later stops the spinner.
        binding.refreshLayout.apply {
            setOnRefreshListener {
                refreshList(false)
            }
            setDistanceToTriggerSync(dpToPxFromView(120, this))
            setProgressViewEndTarget(true, dpToPxFromView(80, this))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        // Taps within ClickThrottle's window and null views are dropped before the dispatch by id.
        if (ClickThrottle.isFastClick()) return
        v ?: return
        when (v.id) {
            // Open the local files to upload.
            R.id.list_more_upload, R.id.allPdfRecycleCloudButtonClose -> {
                Analytics.sendEventWithoutValue(Analytics.INSTANCE, "to_upload_page_click")
                startActivity(Intent(this, AllLovePDFCloudLocalFilesActivity::class.java))
            }

            // Back
            R.id.allPdfCloudImageButtonBack -> {
                finish()
            }

            // Same flow as allPdfCloudButtonToVip below. overridePendingTransition is called only
            // below API 34.
            R.id.allPdfCloudButtonVip -> {
                Analytics.sendEvent("enter_vip_page_source", "synchronize")
                val intent = Intent(this, AllLovePDFSubscriptionActivity::class.java)
                intent.putExtra("SOURCE_VIP_TAG", "synchronize")
                startActivity(intent)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    overridePendingTransition(R.anim.success_translate_in, R.anim.keep)
                }
            }

            // Close edit mode.
            R.id.allPdfCloudButtonCancel -> {
                // Leaves selection mode the same way the back handler does, but resets the list
                // before clearing the sent flags.
                viewModel.resetList(false)
                selectedItems.forEach { it.sent = false }
                adapter?.apply {
                    selectionMode = false
                    notifyDataSetChanged()
                }
            }

            // Select or deselect all.
            R.id.allPdfLocalButtonEdit -> {
                // Toggles against the button's current state, which the fileCount observer
                // keeps in sync.
                val allSelect = binding.editBar.selectAllButton.isSelected.not()

                // Example: 3 items with the button unselected. All three get sent = true,
                // fileBuffer holds 3, and setting fileCount to 3 makes the observer mark the
                // button as selected.
                selectedItems.forEach {
                    it.sent = allSelect
                }
                viewModel.apply {
                    // fileBuffer is rebuilt from scratch so select-all can never add duplicate
                    // entries.
                    fileBuffer.clear()
                    if (allSelect) {
                        fileBuffer.addAll(selectedItems)
                    }
                    // Set with value, not postValue, so the fileCount observer updates the buttons
                    // before the redraw below.
                    fileCount.value = fileBuffer.size
                }
                adapter?.notifyDataSetChanged()
            }

            // Restore the selected files.
            R.id.allPdfButtonFunctionRestore -> {
                // The action runs at once only when exceededLiveData is exactly false. A null or
                // true value shows the Cloud_tips6 toast instead.
                val restoreAction = {
                    val count = viewModel.fileCount.value
                    if (count != 0) {
                        // A separate copy, so later changes to fileBuffer don't reach the
                        // restore action.
                        val items = ArrayList<UsageRecord>()
                        // The copy is taken before the flags and the list are reset, so the action
                        // receives the selection as it stood when the button was tapped.
                        items.addAll(viewModel.fileBuffer)
                        // Clear the selection.
                        selectedItems.forEach {
                            it.sent = false
                        }
                        viewModel.resetList(false)
                        adapter?.apply {
                            this.selectionMode = false
                            notifyDataSetChanged()
                        }
                        CloudActionGuard.run(this, items, ShowCloudFilesAction(items, this))
                    }
                }
                if (LoginSessionManager.exceededLiveData.value == false) {
                    restoreAction()
                } else {
                    ToastUtils.showShort(getString(R.string.Cloud_tips6))
                }
            }

            // With a non-zero count, asks for confirmation and puts the selected count in place of
            // "$1" in the message. ConfirmDeleteListener receives this activity. A count of zero
            // shows no dialog.
            R.id.allPdfRecycleCloudSearch -> {
                val count = viewModel.fileCount.value
                if (count != 0) {
                    ConfirmDialog(
                        getString(R.string.dialog_deleted_tip2)
                            .replace(
                                "$1",
                                (viewModel.fileCount.value).toString()
                            ),
                        getString(R.string.dialog_deleted_tip),
                        ConfirmDeleteListener(this)
                    ).showIfNotShowing(supportFragmentManager)
                }
            }

            // Opens the subscription page from the over-quota tip. The analytics source and the
            // intent extra are the same as for the VIP button.
            R.id.allPdfCloudButtonToVip -> {
                Analytics.sendEvent("enter_vip_page_source", "synchronize")
                val intent = Intent(this, AllLovePDFSubscriptionActivity::class.java)
                intent.putExtra("SOURCE_VIP_TAG", "synchronize")
                startActivity(intent)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    overridePendingTransition(R.anim.success_translate_in, R.anim.keep)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemUpdated(cloudFile: UsageRecord) {
        // Switch the list state and select the item.
        viewModel.resetList(true)
        // This goes through onItemRemoved, which toggles sent, so a record that is already
        // selected would end up deselected.
        onItemRemoved(cloudFile)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Removes this activity from ReaderConfig.listeners, which observeToast registers it with
     * through ReaderConfig.register.
     */
    override fun onDestroy() {
        super.onDestroy()
        ReaderConfig.listeners.remove(this)
    }

    override fun onItemRemoved(cloudFile: UsageRecord) {
        // Toggle the item selection.
        cloudFile.sent = !cloudFile.sent
        // fileBuffer follows the new flag. Example: an unselected record becomes sent = true and
        // is appended, and fileCount goes from 2 to 3. Deselecting removes it and lowers the count
        // again.
        viewModel.apply {
            val item = cloudFile.sent
            if (item) {
                fileBuffer.add(cloudFile)
            } else {
                fileBuffer.remove(cloudFile)
            }
            fileCount.value = fileBuffer.size
        }
        // Selected item update.
        adapter?.notifyItemChanged(cloudFile.retryCount)
    }

    /**
     * Sets statusLive synchronously, so its observer calls toggleLoading(true) before the load
     * starts. LoadFileListTask then runs on Dispatchers.IO in viewModelScope, so it follows the
     * view model's lifetime, not the activity's.
     */
    override fun onItemSelected(cloudFile: UsageRecord) {
        viewModel.apply {
            statusLive.value = true
            viewModelScope.launch(Dispatchers.IO) {
                LoadFileListTask(this@apply, cloudFile).loadFiles(this)
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }

    /**
     * isSuccess is ignored. Every call reloads through viewModel.loadFiles, and the result arrives
     * through the fileLiveData observer.
     */
    fun refreshList(isSuccess: Boolean) {
        viewModel.loadFiles()
    }

}
