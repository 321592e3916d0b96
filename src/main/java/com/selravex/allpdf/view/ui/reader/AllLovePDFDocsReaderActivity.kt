/*
 * Shows a document in a reader screen with a banner area, a title, and share, close and
 * subscription-offer controls, and reports usage to Analytics. ReaderLauncher.start builds the
 * Intent whose extras and data initView and getSourceType read back. initView posts the opening of
 * the intent's Uri through a ReaderTask held by the ReaderController. The view model's loading and
 * message streams drive the title's visibility and text. Closing runs through the overridden
 * finish, which waits for AdShowHelper's callback before the activity really ends; onPause and
 * onDestroy record stay time, update the stored record and release the reader task.
 */
package com.selravex.allpdf.view.ui.reader

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ad.AdShowHelper
import app.reader.BaseBannerFragment
import app.reader.ReaderController
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLoginGuideActivity
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity
import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout
import androidx.lifecycle.Observer
import app.common2.Analytics
import app.common2.DocType
import app.common2.MediaFileScanner
import app.common2.ShareUtils
import app.reader.ReaderConfig
import app.databinding.ConstraintMediaBinding
import app.editor.DialogViewModel
import app.editor.SubscriptionCountdownJob
import app.event.ScanStartupChecks
import app.files.ViewClickBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.listeners.SubscriptionNavObserver
import app.login.LoginSessionManager
import app.tasks3.PostRunnable
import app.tasks3.TaskRunnable
import office.ReaderTask

/**
 * Reader screen with a banner area. Its extras are written by ReaderLauncher.start and read back
 * in initView and getSourceType.
 */
class AllLovePDFDocsReaderActivity : BaseBannerFragment<DialogViewModel, ConstraintMediaBinding>(), View.OnClickListener
{



    object ReaderLauncher
    {
        // Copies only the data Uri with its MIME type and the "from" extra from sourceIntent; its
        // other extras are dropped. With a null sourceIntent, or one without data, the reader
        // starts with no Uri to open. The docType is stored by its enum name, so getSourceType
        // returns that name as a string.
        fun start(activity: FragmentActivity, docType: DocType, autoOpen: Boolean, sourceIntent: Intent?)
        {
            val intent = Intent(activity, AllLovePDFDocsReaderActivity::class.java)
            intent.putExtra("PsjRqKrE", docType.name)
            intent.putExtra("4ZpKLvaE", autoOpen)
            if (sourceIntent != null)
            {
                val uri = sourceIntent.data
                if (uri != null)
                {
                    intent.setDataAndType(uri, sourceIntent.type)
                }
                val str = sourceIntent.getStringExtra("from")
                if (str != null)
                {
                    intent.putExtra("from", str)
                }
            }
            activity.startActivity(intent)
        }
    }

    // Created with this activity at construction; initView gives it the container and then its
    // ReaderTask, which finish and onDestroy reach through it.
    private val loader = ReaderController(this)
    // Null until the posted open in initView runs, so onClick falls back to the intent data before
    // then.
    @JvmField var fileUri: Uri? = null
    @JvmField var autoLaunch: Boolean = false
    // Set in onResume and subtracted in onPause to get the stay time; it stays 0 before the first
    // resume.
    private var resumeTimeMillis: Long = 0L
    // Read from an intent extra in initView; it is 0 when the extra is absent, and 0 makes onPause
    // skip the stored-record update.
    private var recordId: Long = 0L
    @JvmField var readMode: Int = 0

    companion object
    {
        const val NO_FLAG: Int = 0

        // Goes straight to the base finish, so calling it from the ad callback does not re-enter
        // the overridden finish and its ad flow.
        fun finishFromCallback(activity: AllLovePDFDocsReaderActivity) { activity.superFinish() }
    }

    private fun superFinish() { super.finish() }

    override fun observeToast()
    {
        super.observeToast()
        val viewModel = this.viewModel
        // Runs on the IO dispatcher inside viewModelScope, so its lifetime follows the view model
        // rather than this activity.
        viewModel.viewModelScope.launch(Dispatchers.IO) { SubscriptionCountdownJob(viewModel).run() }

        // Non-Boolean values are ignored; true shows the title (0 is VISIBLE) and false hides it
        // (8 is GONE).
        viewModel.loading.observe(this, SubscriptionNavObserver(4) {
            (it as? Boolean)?.let {
                binding.titleFname.visibility = if (it) 0 else 8
                // The runnable is queued on the download icon only while loading is true and the
                // view model is not busy.
                if (it && !viewModel.busy) {
                    binding.imgActionDownload.post(PostRunnable(this, 17))
                }
            }
        })
        viewModel.message.observe(this, Observer {
            // Null messages leave the current title text unchanged.
            it?.let { binding.titleFname.setText(it) }
        })
    }

    // id is reassigned before each lookup, so when a lookup returns null the run block exits with
    // id still naming that view, and its resource name goes into the exception. For example, if
    // the save icon is missing, id holds the value assigned just before that lookup. The
    // LinearLayout and ConstraintLayout results are not kept, but their absence still makes the
    // binding fail.
    override fun createBinding(): ConstraintMediaBinding
    {
        val view = layoutInflater.inflate(2131558442, null, false)
        // Id of the view being looked up, reported when it is missing
        var id = 2131362304
        run {
            val closeIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362315
            val shareIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362352
            val saveIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362353
            val menuIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362474
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362475
            val contentFrame = ViewBindings.findChildViewById<MaxHeightFrameLayout>(view, id) ?: return@run
            id = 2131362818
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131363170
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = 2131363191
            val container = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = 2131363451
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363502
            val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363526
            val separator = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // Reached only when all twelve lookups succeed; the inflated root is cast to
            // ConstraintLayout.
            return ConstraintMediaBinding(
                view as ConstraintLayout, closeIcon, shareIcon, saveIcon, menuIcon,
                contentFrame, progressBar, container, titleText, subtitleText, separator
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(bundle: Bundle?) {
        autoLaunch = intent?.getBooleanExtra("4ZpKLvaE", false) ?: false
        recordId = intent?.getLongExtra("NPbHZk4M", 0L) ?: 0L
        val binder = binding
        // The container is set before the post, so the reader already has it when the posted open
        // runs.
        loader.container = binder.containInImg
        // Once laid out, the document named by the intent data is opened into the container.
        binder.containInImg.post {
            fileUri = intent?.data
            loader.readerTask = ReaderTask(loader).also { it.open(fileUri) }
        }
        binder.imgActionClose.setOnClickListener(this)
        binder.imgActionCopy.setOnClickListener(this)
        // The checks run in order. Without a valid login, the login guide opens. With a login but
        // without vipUnlocked, the source is logged and the subscription screen opens. Only a
        // logged-in, unlocked user gets the FileSizeCheckAction invoked.
        ViewClickBinder.bindClick(binder.imgActionShare) {
            val vipAction = FileSizeCheckAction(this)
            if (!LoginSessionManager.hasValidLogin()) {
                AllLovePDFCloudLoginGuideActivity.LoginGuideLauncher.start(this, "read_page")
            } else if (!ReaderConfig.vipUnlocked) {
                val source = "read"
                Analytics.sendEvent("enter_vip_page_source", source)
                AllLovePDFSubscriptionActivity.start(this, source)
            } else {
                vipAction.invoke()
            }
        }
        // Opens the same subscription screen as the share path, tagged "read_gift" both in the
        // event and as the source.
        ViewClickBinder.bindClick(binder.imgActionDownload) {
            Analytics.sendEvent("enter_vip_page_source", "read_gift")
            AllLovePDFSubscriptionActivity.start(this, "read_gift")
        }
        // Hidden (8, GONE) once vipUnlocked is set. The pulse is posted so the icon's width and
        // height are known when animatePulse sets its pivots.
        binder.imgActionDownload.visibility = if (ReaderConfig.vipUnlocked) 8 else 0
        if (!ReaderConfig.vipUnlocked) {
            binder.imgActionDownload.post { animatePulse(binder.imgActionDownload) }
        }
    }

    override val bannerContainer: MaxHeightFrameLayout get() = binding.mestMediaContainer
    override val bannerView: View get() = binding.secondView

    // Only the close and copy buttons are registered with this listener; share and download use
    // ViewClickBinder instead.
    override fun onClick(v: View)
    {
        val binder = binding
        if (v == binder.imgActionClose)
        {
            // Closing goes through the overridden finish, so the ad flow runs before the activity
            // ends.
            Analytics.sendEvent("close_file_type", getSourceType())
            finish()
        }
        else if (v == binder.imgActionCopy)
        {
            // Prefers the stored fileUri over the intent data; the share event is sent only if
            // ShareUtils.shareUri returns true.
            val file = fileUri ?: getIntent()?.getData()
            if (ShareUtils.shareUri(this, file))
            {
                Analytics.sendEvent("use_share_file", getSourceType())
            }
        }
    }

    // Centring the pivot makes the 1.15 scale grow evenly from the middle; on a 100×40 view the
    // pivot is (50, 20). The end action does not run if the animation is cancelled, and onDestroy
    // cancels it.
    fun animatePulse(view: View) {
        view.pivotX = (view.width.toFloat() / 2F)
        view.pivotY = (view.height.toFloat() / 2F)
        view.animate().scaleX(1.15f).scaleY(1.15f).setDuration(500L).withEndAction(TaskRunnable(15, view, this)).start()
    }

    override fun finish()
    {
        // Stops the reader task's callback and releases the banner before the ad; the activity
        // itself ends only when the ad helper invokes its callback.
        loader.readerTask?.callback?.cancel()
        releaseBanner()
        AdShowHelper.showAdWithCallback(this, "close_file_1", "close_file_2", "close_file") {
            finishFromCallback(this)
        }
    }

    override fun onPause()
    {
        super.onPause()
        // For example, resuming at 10,000 ms and pausing at 25,000 ms gives 15,000 ms, which
        // bucketLabel turns into a label using TIME_LEVELS.
        val elapsed = System.currentTimeMillis() - resumeTimeMillis
        val label = Analytics.bucketLabel(elapsed, Analytics.TIME_LEVELS)
        Analytics.sendEvent("reader_page_stay_time", label)
        // The update runs only when an id came in the intent and the reader task's state is not 1;
        // a null task also passes, because null differs from 1.
        if (recordId != 0L) {
            val task = loader.readerTask
            if (task?.state != 1.toByte()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // These values are read inside the IO coroutine, so they reflect the fields at
                    // the time it runs rather than at pause.
                    val id = recordId
                    val i = readMode
                    val j = getSourceType()
                    // An unknown source type is stored without a type
                    val docType = try {
                        DocType.valueOf(j)
                    } catch (e: Throwable) {
                        null
                    }
                    MediaFileScanner.updateEntityType(id, i, docType)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.sendEvent("close_file_type", getSourceType())
    }

    override fun onDestroy() {
        // The task is released and cleared so later reads of loader.readerTask see null.
        val task = loader.readerTask
        if (task != null) {
            task.release()
            loader.readerTask = null
        }
        val binder = binding
        // Cancelling these animations means the pending end action of the download pulse is not
        // run.
        binder.imgActionDownload.animate().cancel()
        binder.titleFname.animate().cancel()
        ScanStartupChecks.runSubscriptionCheck()
        super.onDestroy()
    }

    // Returns the DocType name written by ReaderLauncher.start, or "OTHER" when the extra is
    // missing; onPause converts it back with DocType.valueOf.
    fun getSourceType(): String {
        return getIntent().getStringExtra("PsjRqKrE") ?: "OTHER"
    }
}
