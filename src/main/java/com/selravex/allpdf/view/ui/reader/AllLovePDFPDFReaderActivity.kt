/*
 * Opens a PDF from the launching intent, shows it in a paged reader view and lets the user
 * highlight, underline, strike out, copy text, draw ink, undo, redo and save. onViewReady reads
 * the extras and URI, looks up the matching DocEntity in the database and opens the URI on the IO
 * dispatcher, and initReaderView creates the reader, registers three overlay layers in the shared
 * OverlayRegistry and subscribes handler objects to the view model's LiveData. Edits flow through
 * the view model's undo stack, redo stack and pendingChanges, with undo, redo, delete, discard and
 * save each run as a coroutine. In the Main theme the header and right panel slide out and back
 * with animator sets that are built once and then reused. onDestroy removes only the layers this
 * screen added, recycles page views, clears render caches and releases the document.
 */
package com.selravex.allpdf.view.ui.reader

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ad.AdShowHelper
import app.annotation.AnnotationDrawer as AnnotSelectLayer
import app.reader.AnnotationEventHandler
import app.annotation.AnnotationCallback
import app.annotation.AnnotationItem
import annot.InkPainter
import app.annotation.SelectionHighlighter as TextSelectLayer
import app.base2.ActionListener as DialogActionListener
import app.login.LoginSessionManager
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLoginGuideActivity
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity
import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout
import com.selravex.allpdf.view.ui.widget.JaldeTroHandleBar
import com.selravex.allpdf.view.ui.widget.JaldeTroToolBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tencent.mmkv.MMKV
import app.event.RemoveViewBackCallback
import app.crash.CrashReporter
import app.databinding.EditorBinding
import app.dialog.ConfirmDialog
import app.dialog.ConfirmDialog2
import app.dialog.ExportOptionsDialog
import app.dialog.InputDialog
import app.util.dpToPx
import app.editor.PdfViewModel
import app.editor.EditorExceptionHandler
import app.files.DialogDismissListener
import ext.click
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import app.util.ViewBounds
import app.jaldetro.OverlayListener
import app.jaldetro.ActionListener
import app.jaldetro.EmailOverlayView
import app.ui.WeakHandler
import app.ink.InkAnnotation
import app.ink.AnnotationSink
import app.ink.InkGestureHandler
import java.io.File
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.RemoveViewAndClick
import app.handlers2.PaddingUpdateListener
import app.anim.PageAdapter
import app.anim.PageView2
import app.anim.PdfDocumentCore
import app.anim.PdfViewBase
import overlay.OverlayRegistry
import app.pdf.AnnotationData
import app.pdf.AnnotationItem as EditRecord
import app.pdf.PdfColors
import app.pdf.createInkAnnotation
import render.PageRenderer
import app.storage.MmkvInitializer
import app.list.PageThumbAdapter
import app.tool.AnnotationTool
import app.common2.Analytics
import app.common2.DocType
import app.common2.KeyValueStore
import app.common2.MediaFileScanner
import app.common2.ShareUtils
import app.reader.BaseBannerFragment
import app.reader.DocMenuClickListener
import app.reader.ClickRectUpdater
import app.reader.DayNightToggleHandler
import app.reader.EditModeListener
import app.reader.OpenPdfUri
import app.reader.PageRefresher
import app.reader.PaddingAnimatorUpdateListener
import app.reader.PdfDrawListener
import app.reader.JaldeTroAction
import app.reader.ReaderAnimatorListener
import app.reader.ReaderDelayedTask
import app.reader.ReaderGestureListener as ReaderView
import app.reader.ReaderModeChangeHandler
import app.reader.ReaderPageSelectionHandler
import app.reader.ReaderProgressVisibilityHandler
import app.reader.ReaderSpinnerToggler
import app.reader.ReaderStateRefresher
import app.reader.ReaderTitleUpdater
import app.reader.ReaderToastMessage
import app.reader.ReaderToolbarStateUpdater
import app.reader.ReaderVisibilityHandler
import app.reader.ReaderVisibilityToggle
import app.reader.RefreshPagesAction
import app.reader.ScaleOrRefreshRunnable
import app.reader.PdfLayoutListener
import com.artifex.mupdf.fitz.PDFPage
import app.editor.DeleteAnnotationJob
import app.editor.ReplaceAnnotationCoroutine
import app.editor.SaveEditsCoroutine
import app.editor.UndoAllCoroutine
import app.editor.UndoAnnotationCoroutine
import app.reader.ReaderConfig

/**
 * Toolbar, handle-bar and overlay taps, thumbnail selection, WeakHandler messages, finished ink
 * strokes and annotation-delete requests all arrive here as interface callbacks, and each one
 * turns into a view-model call or a coroutine.
 */
class AllLovePDFPDFReaderActivity : BaseBannerFragment<PdfViewModel, EditorBinding>(),
    PageThumbAdapter.OnPageSelectedListener, WeakHandler.MessageListener, ActionListener, OverlayListener,
    AnnotationSink, AnnotationCallback {
    /**
     * Set from the intent data in onViewReady; the export-menu click also uses it to build a
     * DocEntity when the database lookup returned none.
     */
    @JvmField
    var dataUri: Uri? = null
    /**
     * Starting page from the intent; initReaderView treats anything at or below zero as 0, so -3
     * opens page 0 and 5 opens page 5.
     */
    var initialPage = 0
    /**
     * Used by onMessage with what == 1 to move the thumbnail highlight; when it is null, only the
     * list scroll happens.
     */
    var thumbnailAdapter: PageThumbAdapter? = null
    lateinit var attachedContext: Context
    /**
     * Stamped in onResume; onPause subtracts it from the current time to get the stay duration.
     */
    var resumeTimeMillis: Long = 0
    var autoEditMode: Boolean = false
    /**
     * Database id from the intent, with 0 as the default; onPause updates the media entity only
     * when it is greater than 0.
     */
    var fileId: Long = 0
    var fromSource: String = ""
    /**
     * Passed with fileId to MediaFileScanner.updateEntityType on each pause.
     */
    var pageIndex = 0

    /**
     * Open document; while it is null, initReaderView sets no page adapter, ink strokes are not
     * written and the annotation check counts every page as empty.
     */
    @JvmField var pageAdapter: PdfDocumentCore? = null
    lateinit var readerView: ReaderView
    /**
     * Shared by the share icon and by save; save substitutes an empty string when it is null,
     * which fails the existence check and reports a failed save.
     */
    var filePath: String? = null
    /**
     * Set to true when the hide animation ends; the share-icon click shows the bars when it is
     * true and hides them otherwise.
     */
    val readerReady: AtomicBoolean = AtomicBoolean(false)

    var lastIndex = 0
    /**
     * Top padding of overlayFrame captured in initView; each completed hide animation subtracts it
     * from readerView.offsetY.
     */
    var toolbarPaddingTop = 0
    /**
     * Messages posted here reach onMessage; onDestroy clears its pending callbacks and messages.
     */
    val weakHandler: WeakHandler<AllLovePDFPDFReaderActivity> = WeakHandler(this)

    /**
     * The show and hide sets are built on first use and only restarted afterwards, so their
     * translation distances stay at the panel heights measured on that first call.
     */
    var showAnimator: AnimatorSet? = null
    var hideAnimator: AnimatorSet? = null
    var docEntity: DocEntity? = null

    /**
     * Created on first use, with a y offset of 76 dp converted to pixels through dpToPx.
     */
    val toastUtils: ToastUtils by lazy {
        val yOffset = dpToPx(76)
        ToastUtils()
            .setGravity(49, 0, yOffset)
            .setBgResource(2131231075)
            .setTextColor(ContextCompat.getColor(ApplicationAllLovePDF.instance(), sg.bigo.ads.R.color.white))
    }

    @JvmField var loadingDialog: InputDialog? = null

    /**
     * readerView is read on first access, so this must not be touched before initReaderView
     * assigns it, or the lateinit access throws; initReaderView assigns the reader before it adds
     * the painter.
     */
    val inkPainter: InkPainter by lazy {
        InkPainter().apply { readerView = this@AllLovePDFPDFReaderActivity.readerView }
    }

    var isReady = false

    /**
     * Holds the exact layer instances this screen put into the shared OverlayRegistry.layers, so
     * onDestroy can remove those and leave any other screen's layers in place.
     */
    private val ownLayers = mutableListOf<Any?>()

    /**
     * Only delegates; getIntent is not replaced here, so onViewReady and tryShowGuide keep reading
     * the extras of the intent that first started the screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Builds the reader, wires its layers, touch handling, adapter and start page, adds it to the
     * header layout and subscribes every view-model LiveData with this activity as owner, so
     * delivery stops once the activity is destroyed.
     */
    fun initReaderView() {
        // Read-modify-write of an open counter, with the value first and the key second; a stored
        // 4 becomes 5.
        KeyValueStore.putInt(KeyValueStore.getInt("PDF_READER_COUNT", 0) + 1, "PDF_READER_COUNT")
        readerView = ReaderView(this)
        // The layer list is shared rather than per view. Entries added here are removed only by
        // this screen's onDestroy.
        val layers = OverlayRegistry.layers
        // The selection, ink and annotation-select layers go in this order, and each instance is
        // also recorded in ownLayers for removal in onDestroy.
        layers.add(TextSelectLayer().also { ownLayers.add(it) })
        layers.add(inkPainter.also { ownLayers.add(it) })
        layers.add(AnnotSelectLayer(this, this).also { ownLayers.add(it) })
        // The gesture handler receives this activity, which implements AnnotationSink through
        // addAnnotation.
        readerView.setTouchListener(InkGestureHandler(readerView, this))
        readerView.setBackgroundColor(getColor(2131100122))
        pageAdapter?.let { document ->
            readerView.setAdapter(PageAdapter(this, document, ContextCompat.getColor(this, 2131100082)))
        }
        readerView.setDisplayedViewIndex(if (initialPage <= 0) 0 else initialPage)
        binding.headerLayout.addView(readerView)
        // The close icon shows only for non-VIP users, and for them a ReaderDelayedTask is posted
        // to run after the icon's next layout pass.
        binding.closeIcon.visibility = if (!ReaderConfig.isVip) View.VISIBLE else View.GONE
        if (!ReaderConfig.isVip) {
            binding.closeIcon.post(ReaderDelayedTask(this, 0))
        }
        val z = binding
        // Each LiveData is bound to its own handler object; several handlers also receive the
        // binding captured as z.
        viewModel.canUndoLive.observe(this, Observer(ReaderStateRefresher(this)))
        viewModel.renderModeLive.observe(this, Observer(DayNightToggleHandler(this)))
        viewModel.pageCountLive.observe(this, Observer(PageRefresher(this)))
        viewModel.isBusyLive.observe(this, Observer(ReaderProgressVisibilityHandler(this)))
        viewModel.isFirstPageLive.observe(this, Observer(ReaderSpinnerToggler(this)))
        viewModel.isLastPageLive.observe(this, Observer(ReaderVisibilityToggle(this)))
        viewModel.pageNumberLive.observe(this, Observer(ReaderToastMessage(this)))
        viewModel.isPrintingLive.observe(this, Observer(RefreshPagesAction(this)))
        viewModel.canRedoLive.observe(this, Observer(ReaderToolbarStateUpdater(this)))
        viewModel.selectionLive.observe(this, Observer(ClickRectUpdater(this)))
        viewModel.annotationTargetLive.observe(this, Observer(ReaderPageSelectionHandler(this)))
        viewModel.layoutLive.observe(this, Observer(EditModeListener(z, this)))
        viewModel.themeLive.observe(this, Observer(ReaderModeChangeHandler(z, this)))
        viewModel.hasAnnotationsLive.observe(this, Observer(ReaderVisibilityHandler(z, this)))
        viewModel.titleLive.observe(this, Observer(ReaderTitleUpdater(z)))
        viewModel.selectionChangeLive.observe(this, Observer(AnnotationEventHandler(this)))
    }

    /**
     * Runs only in the Main theme. On first use it slides editorContainer down from minus its
     * height to 0 and rightPanel and contentFrame up from plus rightPanel's height to 0, over 300
     * ms with deceleration.
     */
    fun showBars() {
        if (viewModel.currentTheme != JaldeTroAction.Main) return

        val z = binding
        showAnimator?.let {
            it.start()
            return
        }

        val headerAnim = PropertyValuesHolder.ofFloat(
            "translationY",
            -z.editorContainer.height.toFloat(),
            0f
        )

        val footerAnim = PropertyValuesHolder.ofFloat(
            "translationY",
            z.rightPanel.height.toFloat(),
            0f
        )

        val headerObjAnim = ObjectAnimator.ofPropertyValuesHolder(z.editorContainer, headerAnim)
        // Only the header animator gets a per-frame update listener, built with the binding, this
        // activity and the argument 1.
        headerObjAnim.addUpdateListener(PaddingUpdateListener(z, this, 1))

        val footerObjAnim = ObjectAnimator.ofPropertyValuesHolder(z.rightPanel, footerAnim)
        // The footer values holder is shared, so contentFrame moves in step with rightPanel.
        val toolbarObjAnim = ObjectAnimator.ofPropertyValuesHolder(z.contentFrame, footerAnim)

        val set = AnimatorSet()
        set.playTogether(headerObjAnim, footerObjAnim, toolbarObjAnim)
        set.duration = 300L
        set.interpolator = DecelerateInterpolator()
        set.addListener(ReaderAnimatorListener(this, z))
        set.start()
        // Cached after the first start; later calls go through the early-return branch and restart
        // this set.
        showAnimator = set
    }

    /**
     * Handle-bar action that selects the Highlight tool after hiding the edit tip; the analytics
     * label is backcolor.
     */
    override fun onSave() {
        binding.emptyText.visibility = View.GONE
        Analytics.sendEvent("edit_style_click", "backcolor")
        viewModel.setLayout(AnnotationTool.Highlight)
    }

    /**
     * Selects the StrikeOut tool after hiding the edit tip; the analytics label is deleteline.
     */
    override fun onBack() {
        binding.emptyText.visibility = View.GONE
        Analytics.sendEvent("edit_style_click", "deleteline")
        viewModel.setLayout(AnnotationTool.StrikeOut)
    }

    /**
     * A second tap while Ink is already the current layout switches the reader to viewing mode and
     * sets the Annot theme instead of selecting Ink again; that branch sends no analytics event.
     */
    override fun onEdit() {
        binding.emptyText.visibility = View.GONE
        if (viewModel.currentLayout == AnnotationTool.Ink) {
            readerView.setMode(PdfViewBase.ViewMode.Viewing)
            viewModel.setTheme(JaldeTroAction.Annot)
        } else {
            Analytics.sendEvent("edit_style_click", "brush")
            viewModel.setLayout(AnnotationTool.Ink)
        }
    }

    /**
     * Inflates the layout with no parent and looks up each required child by id, throwing a
     * NullPointerException that names the resource of the first one missing; three lookups, two
     * guidelines and one group, are checked but not passed to the binding.
     */
    override fun createBinding(): EditorBinding {
        val view = layoutInflater.inflate(2131558454, null, false)

        // Returning Nothing lets each elvis expression be typed as a non-null view.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val backIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304) ?: missingView(2131362304)
        val editButton = ViewBindings.findChildViewById<FloatingActionButton>(view, 2131362316) ?: missingView(2131362316)
        val moreIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362330) ?: missingView(2131362330)
        val nightModeIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362335) ?: missingView(2131362335)
        val shareIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362339) ?: missingView(2131362339)
        val gestureArea = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362340) ?: missingView(2131362340)
        val giftIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362352) ?: missingView(2131362352)
        val cloudIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362353) ?: missingView(2131362353)
        val headerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362389) ?: missingView(2131362389)
        val bottomFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362543) ?: missingView(2131362543)
        val overlayFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362544) ?: missingView(2131362544)
        val readerContainer = ViewBindings.findChildViewById<RelativeLayout>(view, 2131362545) ?: missingView(2131362545)
        ViewBindings.findChildViewById<Group>(view, 2131362565) ?: missingView(2131362565)
        val mainGroup = ViewBindings.findChildViewById<Group>(view, 2131362568) ?: missingView(2131362568)
        val editGroup = ViewBindings.findChildViewById<Group>(view, 2131362569) ?: missingView(2131362569)
        ViewBindings.findChildViewById<Guideline>(view, 2131362572) ?: missingView(2131362572)
        ViewBindings.findChildViewById<Guideline>(view, 2131362573) ?: missingView(2131362573)
        val pdfStyle = ViewBindings.findChildViewById<JaldeTroHandleBar>(view, 2131362576) ?: missingView(2131362576)
        val toolLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362831) ?: missingView(2131362831)
        val bottomBar = ViewBindings.findChildViewById<LinearLayout>(view, 2131362849) ?: missingView(2131362849)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363170) ?: missingView(2131363170)
        val maxHeightFrame = ViewBindings.findChildViewById<MaxHeightFrameLayout>(view, 2131363174) ?: missingView(2131363174)
        val editToolBar = ViewBindings.findChildViewById<JaldeTroToolBar>(view, 2131363173) ?: missingView(2131363173)
        val pagesList = ViewBindings.findChildViewById<RecyclerView>(view, 2131363219) ?: missingView(2131363219)
        val pointNumber = ViewBindings.findChildViewById<TextView>(view, 2131363402) ?: missingView(2131363402)
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363451) ?: missingView(2131363451)
        val hintText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363502) ?: missingView(2131363502)
        val statusSpace = ViewBindings.findChildViewById<View>(view, 2131363519) ?: missingView(2131363519)
        val navSpace = ViewBindings.findChildViewById<View>(view, 2131363520) ?: missingView(2131363520)
        val topShadow = ViewBindings.findChildViewById<View>(view, 2131363521) ?: missingView(2131363521)
        val touchView = ViewBindings.findChildViewById<View>(view, 2131363526) ?: missingView(2131363526)

        return EditorBinding(
            view as ConstraintLayout, backIcon, editButton, moreIcon, nightModeIcon, shareIcon, gestureArea,
            giftIcon, cloudIcon, headerLayout, bottomFrame, overlayFrame, readerContainer, mainGroup, editGroup,
            pdfStyle, toolLayout, bottomBar, progressBar, maxHeightFrame, editToolBar, pagesList, pointNumber,
            titleText, hintText, statusSpace, navSpace, topShadow, touchView
        )
    }

    /**
     * Reads the auto-edit flag, file id and source from the extras and starts an async database
     * lookup for the DocEntity. When the intent carries a data URI, it records the URI and page,
     * shows progress and starts opening; without an intent or data, it shows an error dialog.
     */
    override fun onViewReady() {
        intent?.let { intent ->
            this@AllLovePDFPDFReaderActivity.autoEditMode = intent.getBooleanExtra("4ZpKLvaE", false)
            this@AllLovePDFPDFReaderActivity.fileId = intent.getLongExtra("NPbHZk4M", 0L)
            this@AllLovePDFPDFReaderActivity.fromSource = intent.getStringExtra("hqpU5vRp") ?: ""

            lifecycleScope.launch {
                // Runs on lifecycleScope, so docEntity can still be null when the export menu is
                // tapped; that click then builds an entity from dataUri.
                val entity = FileDatabase.getInstance().docDao().getById(this@AllLovePDFPDFReaderActivity.fileId)
                this@AllLovePDFPDFReaderActivity.docEntity = entity
            }

            intent.data?.let { uri ->
                val page = intent.getIntExtra("fcjv7QPM", 0)
                intent.getStringExtra("rcLjN2kH")

                this@AllLovePDFPDFReaderActivity.dataUri = uri
                this@AllLovePDFPDFReaderActivity.initialPage = page

                binding.progressBar.visibility = View.VISIBLE

                // The URI is opened on IO; OpenPdfUri builds the reader view once the document is
                // open.
                lifecycleScope.launch(Dispatchers.IO) {
                    OpenPdfUri(uri, this@AllLovePDFPDFReaderActivity).open()
                }

                // Returns from onViewReady, so the error dialog below is skipped for any intent
                // that has data.
                return
            }
        }

        // Reached when there is no intent or the intent has no data URI; the dialog's dismiss
        // listener receives this activity and null.
        ConfirmDialog2(
            getString(2131820960),
            getString(2131820953),
            DialogDismissListener(this@AllLovePDFPDFReaderActivity, null)
        ).showSafely(supportFragmentManager)
    }

    /**
     * Seeds the render mode, routes the handle bar and toolbar to this activity, attaches the
     * click handlers and styles the system bars.
     */
    @SuppressLint("IntentReset")
    override fun initView(savedInstanceState: Bundle?) {
        // Whether a render mode has already been stored
        val hasRenderMode = if (!TextUtils.isEmpty("key_pdf_render_mode")) {
            // Double-checked initialization of KeyValueStore.mmkv under a lock on MmkvInitializer;
            // any Throwable counts as no stored mode, so the system default is then applied.
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                KeyValueStore.mmkv?.containsKey("key_pdf_render_mode") ?: false
            } catch (e: Throwable) {
                false
            }
        } else {
            false
        }
        // With no stored choice, the render mode follows the system night setting: night mode
        // passes true and day mode passes false.
        if (!hasRenderMode) {
            viewModel.setRenderMode((this@AllLovePDFPDFReaderActivity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        }

        binding.handleBar.jaldeTroHandler = this
        binding.toolBar.toolbarHandle = this

        this.toolbarPaddingTop = (binding.overlayFrame.paddingTop)
        binding.backIcon.click { this@AllLovePDFPDFReaderActivity.onBackPressed() }
        // Does nothing while canEdit is false, which is the case during the hide animation. The
        // very first tap ever shows the edit tip, because CLICK_EDIT_BUTTON is still false, and
        // then stores true so later taps skip the tip; every accepted tap switches to the Annot
        // theme.
        binding.addButton.click {
            if (this.viewModel.canEdit) {
                if (!KeyValueStore.getBoolean("CLICK_EDIT_BUTTON", false)) {
                    Analytics.sendEvent("edit_tip_show", null)
                    binding.emptyText.visibility = View.VISIBLE
                }

                KeyValueStore.putBoolean("CLICK_EDIT_BUTTON", true)
                Analytics.sendEvent("click_edit_button", null)

                this@AllLovePDFPDFReaderActivity.viewModel.setTheme(JaldeTroAction.Annot)
            }
        }
        // Flips the view model's render mode on each tap.
        binding.redoIcon.click {
            viewModel.setRenderMode(!this.viewModel.isRenderModeOn)
        }
        // Shares the file at filePath as a file URI; does nothing while filePath is null.
        binding.saveIcon.click {
            filePath?.let { ShareUtils.shareUri(this@AllLovePDFPDFReaderActivity, Uri.fromFile(File(it))) }
        }
        // Opens the export menu. When the database gave no entity, it tries to build one from
        // dataUri as a PDF; conversion failures are recorded, and no dialog opens if the entity is
        // still null.
        binding.undoIcon.click {
            if (docEntity == null) {
                runCatching {
                    val file = UriUtils.uri2File(dataUri)
                    docEntity = DocEntity.create(file, DocType.PDF, 0)
                }.exceptionOrNull()?.let {
                    CrashReporter.getInstance().recordException(it)
                }
            }
            docEntity?.let { entity ->
                ExportOptionsDialog(
                    entity.docType,
                    entity.name,
                    entity.date,
                    true,
                    clickListener      = DocMenuClickListener(entity, this)
                ).showSafely(supportFragmentManager)
            }
        }
        binding.closeIcon.click {
            Analytics.sendEvent("enter_vip_page_source", "read_gift")
            AllLovePDFSubscriptionActivity.start(this@AllLovePDFPDFReaderActivity, "read_gift")
        }
        // Without a valid login, the cloud login guide opens. A logged-in non-VIP user goes to
        // subscriptions, and because source starts as read_page the reported source becomes read.
        // A VIP user runs the file-size check action directly.
        binding.menuIcon.click {
                val onGranted = PdfFileSizeCheckAction(this@AllLovePDFPDFReaderActivity)
                var source = "read_page"

                if (!LoginSessionManager.hasValidLogin()) {
                    AllLovePDFCloudLoginGuideActivity.LoginGuideLauncher.start(
                        this@AllLovePDFPDFReaderActivity,
                        "read_page"
                    )
                } else {
                    if (!ReaderConfig.isVip) {
                        if (source == "read_page") {
                            source = "read"
                        }
                        Analytics.sendEvent("enter_vip_page_source", source)
                        AllLovePDFSubscriptionActivity.start(this@AllLovePDFPDFReaderActivity, source)
                    } else {
                        onGranted.invoke()
                    }
                }
        }
        // Sets both bar colors and full-screen layout. Night mode adds layout-stable, day mode
        // adds light status-bar icons, and each branch replaces any earlier visibility bits.
        run {
            window.addFlags(Integer.MIN_VALUE)
            window.navigationBarColor =
                this@AllLovePDFPDFReaderActivity.resources.getColor(2131100121)
            window.statusBarColor = this@AllLovePDFPDFReaderActivity.resources.getColor(2131100791)
            val isNightMode =
                (this@AllLovePDFPDFReaderActivity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            if (isNightMode) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        // Runs after the block above and overrides the status bar color with the navigation-bar
        // color, clears one window flag and then toggles only bit 0x10 of the visibility, keeping
        // the bits set above.
        run {
            val primaryColor = getColor(2131100121)
            window.addFlags(Integer.MIN_VALUE)
            window.clearFlags(67108864)
            window.statusBarColor = primaryColor

            // Light navigation bar icons in day mode only
            val isLightMode =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            decorView.systemUiVisibility =
                if (isLightMode) systemUiVisibility or 0x10 else systemUiVisibility and 0x10.inv()
        }
        // Toggles the bars: once a hide animation has finished, readerReady is true and the next
        // tap shows them again.
        binding.shareIcon.setOnClickListener { if (readerReady.get()) showBars() else hideBars() }
    }

    /**
     * Supplies BaseBannerFragment with the frame that holds the banner.
     */
    override val bannerContainer: MaxHeightFrameLayout
        get() = binding.maxHeightFrame

    /**
     * Thumbnail tap: jumps the reader to that page index and refreshes its page views.
     */
    override fun onPageSelected(position: Int) {
        this@AllLovePDFPDFReaderActivity.readerView.setDisplayedViewIndex(position)
        this@AllLovePDFPDFReaderActivity.readerView.refreshViews()
    }

    /**
     * Keeps the incoming context before delegating; with a null context, attachedContext stays
     * uninitialized.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let { this@AllLovePDFPDFReaderActivity.attachedContext = it }
        super.attachBaseContext(newBase)
    }

    /**
     * Redo. It clears the selection and the ink paths of the displayed page, then replays the
     * newest redo record, marked PUSH, through ReplaceAnnotationCoroutine on the Main dispatcher
     * with the record as both arguments. With an empty redo stack nothing is replayed, but the
     * analytics event is still sent.
     */
    override fun onCancel() {
        viewModel.refreshSelection()
        (readerView.displayedView as? PageView2)?.let { pdfView ->
            pdfView.drawPaths = ArrayList()
            pdfView.searchView?.invalidate()
        }

        val m = viewModel
        m.redoStack.lastOrNull()?.let { record ->
            record.mode = "PUSH"

            // Redo the step
            m.viewModelScope.launch(Dispatchers.Main) {
                ReplaceAnnotationCoroutine(m, record, record, null).invokeSuspend(Unit)
            }
        }

        Analytics.sendEvent("use_redo_cancel", "redo")
    }

    /**
     * Reverse of showBars, again only in the Main theme. When it starts, the add button hides and
     * editing is blocked. When it ends, readerReady becomes true, rightPanel is gone, editing is
     * allowed again and offsetY drops by toolbarPaddingTop, so 100 with a padding of 48 gives 52.
     */
    fun hideBars() {
        if (viewModel.currentTheme != JaldeTroAction.Main) return

        val u = binding
        hideAnimator?.let {
            it.start()
            return
        }

        val headerAnim = PropertyValuesHolder.ofFloat(
            "translationY",
            0f,
            -u.editorContainer.height.toFloat()
        )

        val footerAnim = PropertyValuesHolder.ofFloat(
            "translationY",
            0f,
            u.rightPanel.height.toFloat()
        )

        val headerObjAnim = ObjectAnimator.ofPropertyValuesHolder(u.editorContainer, headerAnim)
        headerObjAnim.addUpdateListener(PaddingAnimatorUpdateListener(u, this@AllLovePDFPDFReaderActivity))

        val footerObjAnim = ObjectAnimator.ofPropertyValuesHolder(u.rightPanel, footerAnim)
        val toolbarObjAnim = ObjectAnimator.ofPropertyValuesHolder(u.contentFrame, footerAnim)

        val set = AnimatorSet()

        // The cached set keeps this listener, so every later hide repeats the offset subtraction
        // and the canEdit toggling.
        hideAnimator = set.apply {
            this.playTogether(headerObjAnim, footerObjAnim, toolbarObjAnim)
            this.duration = 300L
            this.interpolator = DecelerateInterpolator()

            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(s: Animator) {
                    u.addButton.hide()
                    viewModel.canEdit = false
                }

                override fun onAnimationEnd(s: Animator) {
                    readerReady.set(true)
                    readerView.offsetY -= toolbarPaddingTop
                    u.rightPanel.visibility = View.GONE
                    viewModel.canEdit = true
                }

                override fun onAnimationCancel(s: Animator) {}
                override fun onAnimationRepeat(s: Animator) {}
            })

            this.start()
        }
    }

    /**
     * Runs only while the save icon is visible and isEditing is false, and sets isEditing first so
     * further calls skip. After the delay it adds an EmailOverlayView to the decor view that
     * highlights the icon; tapping the overlay forwards to the back dispatcher, and a registered
     * back callback removes it. Any failure is recorded.
     */
    fun showShareGuide() {
        if (binding.saveIcon.visibility == View.VISIBLE
            && !this@AllLovePDFPDFReaderActivity.viewModel.isEditing
        ) {
            this@AllLovePDFPDFReaderActivity.viewModel.isEditing = true
            val z = this@AllLovePDFPDFReaderActivity.binding
            // Waits 500 ms before measuring the share icon's bounds relative to the decor view.
            z.saveIcon.postDelayed({
                val f1 = binding.saveIcon
                // The bounds are taken relative to the decor view because the overlay is added to
                // that same view group.
                val f2 = RectF(ViewBounds.rectIn(window.decorView, f1))
                try {
                    val onBackPressedDispatcher = this@AllLovePDFPDFReaderActivity.onBackPressedDispatcher
                    val group = this@AllLovePDFPDFReaderActivity.window.decorView as ViewGroup
                    val o = EmailOverlayView(this@AllLovePDFPDFReaderActivity)
                    o.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
                    o.setHighlightRect(f2)
                    o.setEmailClick(RemoveViewAndClick(group, o, this@AllLovePDFPDFReaderActivity))
                    o.findViewById<View>(2131362321).setOnClickListener { group.removeView(o) }
                    group.addView(o)
                    onBackPressedDispatcher.addCallback(RemoveViewBackCallback(o, group, onBackPressedDispatcher))
                } catch (e: Throwable) {
                    CrashReporter.getInstance().recordException(e)
                }
            }, 500L)
        }
    }

    /**
     * Shows the save guide at most once across launches: when the intent flag or type is true and
     * the stored flag is still false, it stores true, waits for the save icon's layout and returns
     * true. Example: type true with the flag unset gives true, and a second call returns false.
     */
    fun tryShowGuide(type: Boolean): Boolean {
        val hasNewFile    = intent.getBooleanExtra("xsHgyH31", false)
        val hasShownGuide = KeyValueStore.getBoolean("KQUYI1cd", false)

        if ((hasNewFile || type) && !hasShownGuide) {
            KeyValueStore.putBoolean("KQUYI1cd", true)
            binding.saveIcon.viewTreeObserver.addOnGlobalLayoutListener(
                PdfLayoutListener(this)
            )
            return true
        }

        return false
    }

    /**
     * Scales the view to 1.15 around its center over 500 ms, then hands off to
     * ScaleOrRefreshRunnable.
     */
    fun pulseView(view: View) {
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f

        view.animate()
            .scaleX(1.15f)
            .scaleY(1.15f)
            .setDuration(500)
            .withEndAction(ScaleOrRefreshRunnable(view, this@AllLovePDFPDFReaderActivity))
            .start()
    }

    /**
     * Runs only in the Annot theme. It scans the displayed pages in order and stops at the first
     * one with annotations, then marks the four markup icons selected if such a page was found and
     * unselected if not.
     */
    fun refreshAnnotSelection() {
        if (this@AllLovePDFPDFReaderActivity.viewModel.currentTheme != JaldeTroAction.Annot) {
            return
        }

        lifecycleScope.launch {
            var annotatedPage: PageView2? = null

            // Results per page are cached in the view model
            for (pageView in readerView.displayPages) {
                val key = "PAGE-" + pageView.page
                val hasAnnotations = if (viewModel.annotationFlags.containsKey(key)) {
                    viewModel.annotationFlags[key] ?: false
                } else {
                    // On a cache miss the page is read on IO; a null document or a page that is
                    // not a PDFPage counts as false. Example: uncached page 3 holding two
                    // annotations stores true under PAGE-3, and that page ends the scan.
                    val result = withContext(Dispatchers.IO) { (pageAdapter?.getPage(pageView.page) as? PDFPage)?.annotations?.isNotEmpty() == true }
                    viewModel.annotationFlags[key] = result
                    result
                }
                if (hasAnnotations) {
                    annotatedPage = pageView
                    break
                }
            }

            val hasHighlightDetail = annotatedPage != null

            // The four markup icons show as selected when any displayed page has annotations.
            binding.handleBar.binding.apply {
                firstIcon.isSelected = hasHighlightDetail
                thirdIcon.isSelected = hasHighlightDetail
                fourthIcon.isSelected = hasHighlightDetail
                fifthIcon.isSelected = hasHighlightDetail
            }
        }
    }

    /**
     * Evicts the in-memory render cache and releases the banner, then hands control to the ad
     * helper; the activity closes only when the helper invokes the callback, and exceptions along
     * the way are recorded.
     */
    override fun finish() {
        runCatching {
            PageRenderer.renderCache.memory.lru?.evictAll()
            releaseBanner()
            AdShowHelper.showAdWithCallback(this@AllLovePDFPDFReaderActivity, "close_file_1", "close_file_2", "close_file") { superFinish() }
        }.exceptionOrNull()?.let {
            CrashReporter.getInstance().recordException(it)
        }
    }

    /**
     * Called from the ad callback to reach the base finish past the override above.
     */
    private fun superFinish() {
        super.finish()
    }

    /**
     * Save. It clears the selection and may schedule the save guide, then, inside the ad callback,
     * logs the undo-stack size and checks that filePath exists. A missing file sends null and then
     * a message id to pageNumberLive and logs a failure; otherwise SaveEditsCoroutine writes to
     * the path on IO, and any setup failure is recorded.
     */
    override fun onRetry() {
        this@AllLovePDFPDFReaderActivity.viewModel.refreshSelection()
        this@AllLovePDFPDFReaderActivity.tryShowGuide(true)
        AdShowHelper.showAdWithCallback(this@AllLovePDFPDFReaderActivity, "edit_pdf_1", "edit_pdf_2", "convert_pdf") {
            Analytics.sendEvent("save_edit_op_num", this@AllLovePDFPDFReaderActivity.viewModel.undoStack.size.toString())
            val m = viewModel
            val path = filePath ?: ""
            runCatching {
                if (!FileUtils.isFileExists(path)) {
                    // Observers receive null first and then the message id.
                    m.pageNumberLive.value = null
                    m.pageNumberLive.value = 2131821047
                    Analytics.sendEvent("save_edit_op_result", "fail")
                    return@runCatching
                }
                val handler = EditorExceptionHandler(m)
                // Pending changes are cleared and the saving flag raised before the IO launch.
                // Errors from save reach EditorExceptionHandler through the coroutine context.
                m.pendingChanges.clear()
                m.isLastPageLive.value = true
                m.viewModelScope.launch(Dispatchers.IO + handler) {
                    SaveEditsCoroutine(m, path, null).invokeSuspend(Unit)
                }
            }.exceptionOrNull()?.let {
                CrashReporter.getInstance().recordException(it)
            }
        }
    }

    override fun getAnnotationCount(): Int =
        ContextCompat.getColor(this, 2131100082)

    /**
     * Writes a finished ink stroke. On IO the stroke takes the painter's current color, and the
     * annotation data is built under a lock on the EditRecord class. The document writes the
     * record, and on success, on the Main dispatcher, the result joins pendingChanges, displayed
     * pages with the same page index are refreshed and the icon state is recomputed.
     */
    override fun addAnnotation(stroke: InkAnnotation) {
        lifecycleScope.launch(Dispatchers.IO) {
            stroke.color = inkPainter.paint.color
            val page = stroke.page
            val inkData = synchronized(EditRecord::class) {
                var data: AnnotationData? = null
                runCatching {
                    data = AnnotationData(
                        colors = PdfColors.toComponents(stroke.color).toList(),
                        type = 15,
                        opacity = 1.0f,
                        border = stroke.width,
                        inkList = stroke.points
                    )
                }
                // data stays null if building it threw, and a default AnnotationData is used
                // instead.
                data ?: AnnotationData()
            }
            val record = EditRecord(page, null, info = inkData)
            // A null document leaves written null, so nothing is logged, added or refreshed.
            val written = pageAdapter?.let { it.createInkAnnotation(record) }
            if (written != null) {
                Analytics.sendEvent("edit_style_use", "brush")
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.addPendingAnnotation(written, true)
                    for (pageView in readerView.displayPages) {
                        if (pageView.page == written.page) {
                            pageView.refresh()
                        }
                    }
                    refreshAnnotSelection()
                }
            }
        }
    }

    /**
     * Called with an annotation chosen for deletion; it logs the click and runs
     * DeleteAnnotationJob on IO for that page index and annotation.
     */
    override fun onAnnotationChanged(item: AnnotationItem) {
        Analytics.sendEvent("click_delete_style_layer", null)
        val m = viewModel
        m.viewModelScope.launch(Dispatchers.IO) {
            DeleteAnnotationJob(m, EditRecord(item.pageIndex, item.annotation)).run()
        }
    }

    /**
     * Only clears the current selection.
     */
    override fun onConfirm() {
        viewModel.refreshSelection()
    }

    override val bannerView: View
        get() = binding.gestureArea

    /**
     * Selects the Underline tool after hiding the edit tip.
     */
    override fun onDelete() {
        binding.emptyText.visibility = View.GONE
        Analytics.sendEvent("edit_style_click", "underline")
        viewModel.setLayout(AnnotationTool.Underline)
    }

    /**
     * Selects the CopyText tool after hiding the edit tip.
     */
    override fun onClose() {
        binding.emptyText.visibility = View.GONE
        Analytics.sendEvent("edit_style_click", "copy")
        viewModel.setLayout(AnnotationTool.CopyText)
    }

    override fun onBackPressed() {
        // Unsaved edits open the save prompt instead of leaving
        if (viewModel.canUndoLive.value == true || viewModel.pendingChanges.isNotEmpty()) {
            onDismiss()
            return
        }
        // No undoable step and no pending change, so the default back behavior runs.
        super.onBackPressed()
    }

    /**
     * When there are edits, a save prompt appears: the button whose id matches runs onRetry to
     * save, and any other choice runs UndoAllCoroutine on IO to discard; both paths reset the
     * handle bar first. Without edits, it may schedule the save guide and returns to the Main
     * theme.
     */
    override fun onDismiss() {
        binding.emptyText.visibility = View.GONE

        if (viewModel.canUndoLive.value == true || viewModel.pendingChanges.isNotEmpty()) {
            Analytics.sendEvent("back_is_save_show", null)

            ConfirmDialog(
                getString(2131820933),
                getString(2131820931),
                object : DialogActionListener {
                    override fun onAction(dialog: DialogFragment, which: Int) {
                        dialog.dismiss()
                        binding.handleBar.resetHandles()

                        if (which == 2131362338) {
                            Analytics.sendEvent("back_is_save_click", "save")
                            onRetry()
                        } else {
                            Analytics.sendEvent("back_is_save_click", "cancel")
                            val m = viewModel
                            m.viewModelScope.launch(Dispatchers.IO) {
                                UndoAllCoroutine(m, null).invokeSuspend(Unit)
                            }
                        }
                    }

                    override fun onDismissed(dialog: DialogFragment) {}
                },
                getString(2131820932),
                getString(2131820935)
            ).showIfNotShowing(supportFragmentManager)
            return
        }

        tryShowGuide(true)
        viewModel.setTheme(JaldeTroAction.Main)
    }

    /**
     * Undo. It clears the selection and the displayed page's ink paths, then reverts the newest
     * undo record, marked POP, through UndoAnnotationCoroutine on the Main dispatcher. An empty
     * undo stack reverts nothing, but the event is still sent.
     */
    override fun onSkip() {
        viewModel.refreshSelection()
        (readerView.displayedView as? PageView2)?.let { pdfView ->
            pdfView.drawPaths = ArrayList()
            pdfView.searchView?.invalidate()
        }

        val m = viewModel
        m.undoStack.lastOrNull()?.let { record ->
            record.mode = "POP"

            // Undo the step
            m.viewModelScope.launch(Dispatchers.Main) {
                UndoAnnotationCoroutine(m, record, null).invokeSuspend(Unit)
            }
        }

        Analytics.sendEvent("use_redo_cancel", "cancel")
    }

    /**
     * Tears down in order: animations, handler messages, this screen's overlay layers, page views,
     * render caches and tasks, and finally the document.
     */
    override fun onDestroy() {
        binding.closeIcon.animate().cancel()
        binding.subtitleText.animate().cancel()
        weakHandler.removeCallbacksAndMessages(null)
        // Compares by identity, so a layer that is equal but belongs to another screen stays
        // registered.
        OverlayRegistry.layers.removeAll { layer -> ownLayers.any { it === layer } }
        ownLayers.clear()

        Analytics.sendEvent("close_file_type", "PDF")

        // The reader exists only if initReaderView ran, which may not happen when no document was
        // opened.
        if (this::readerView.isInitialized) {
            val n = this@AllLovePDFPDFReaderActivity.readerView

            val x: SparseArray<View> = n.pageViews
            val size = x.size()

            // Each active page view is restored and detached inside its own try, so one failure
            // does not stop the others; the recycled views are handled the same way without a try.
            for (i in 0 until size) {
                try {
                    val o = x.valueAt(i)
                    n.restorePageView(o)
                    n.removeViewInLayout(o)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
            x.clear()

            val y1: LinkedList<View> = n.recycledViews
            val size2 = y1.size

            for (i in 0 until size2) {
                val previous = y1[i]
                n.restorePageView(previous)
                n.removeViewInLayout(previous)
            }
            y1.clear()
        }

        val renderCache = PageRenderer.renderCache
        renderCache.memory.lru?.evictAll()

        try {
            // Calls cancel(true) on every pending render task; an exception thrown while iterating
            // is printed and the teardown continues.
            for (entry in renderCache.tasks.entries) {
                entry.value.cancel(true)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Uses a standalone IO scope that is not tied to this activity's lifecycle, so the release
        // is not cancelled along with lifecycleScope.
        CoroutineScope(Dispatchers.IO).launch {
            pageAdapter?.releaseAll()
        }

        binding.saveIcon.viewTreeObserver.removeOnDrawListener(PdfDrawListener(this))
        super.onDestroy()
    }

    /**
     * Buckets the time since the last resume, for example 75,000 minus 10,000 gives 65,000 ms, and
     * sends that bucket under both stay-time events. When there is a database id, the stored page
     * index is updated on IO.
     */
    override fun onPause() {
        super.onPause()
        val dur = System.currentTimeMillis() - resumeTimeMillis
        val bucket = Analytics.bucketLabel(dur, Analytics.TIME_LEVELS)
        Analytics.sendEvent("reader_page_stay_time", bucket)
        Analytics.sendEvent("reader_pdf_page_stay_time", bucket)
        if (fileId > 0L) {
            lifecycleScope.launch(Dispatchers.IO) {
                MediaFileScanner.updateEntityType(fileId, pageIndex, DocType.PDF)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    /**
     * Resets the window background each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        this@AllLovePDFPDFReaderActivity.window.setBackgroundDrawableResource(2131231074)
    }

    /**
     * Message 1 carries a page number in obj. An index inside the adapter range that differs from
     * the current one redraws both items and moves the selection, so selected 2 and message 5
     * redraws items 2 and 5. The list scrolls either way. Message 2 hides the bars, and other
     * values are ignored.
     */
    override fun onMessage(msg: Message?) {
        if (msg == null) return
        when (msg.what) {
            1 -> {
                val pageNumber = msg.obj as Int
                val adapter = thumbnailAdapter
                if (adapter != null && pageNumber >= 0 && pageNumber < adapter.count) {
                    val previousIndex = adapter.selectedPosition
                    if (previousIndex != pageNumber) {
                        adapter.notifyItemChanged(previousIndex)
                        adapter.notifyItemChanged(pageNumber)
                        adapter.selectedPosition = pageNumber
                    }
                }
                binding.pagesList.scrollToPosition(pageNumber)
            }

            2 -> {
                hideBars()
            }
        }
    }

    companion object {
        const val UNUSED_FLAG = 0

        /**
         * Builds an explicit intent for this screen, copying the source intent's data with its
         * type and its from extra when they are present, and always adds the auto-edit flag; a
         * null source intent carries only that flag.
         */
        fun start(activity: FragmentActivity, intent: Intent?, autoEdit: Boolean) {
            val readerIntent = Intent(activity, AllLovePDFPDFReaderActivity::class.java)
            if (intent != null) {
                intent.data?.let { data ->
                    readerIntent.setDataAndType(data, intent.type)
                }
                intent.getStringExtra("from")?.let { from ->
                    readerIntent.putExtra("from", from)
                }
            }
            activity.startActivity(readerIntent.putExtra("4ZpKLvaE", autoEdit))
        }
    }
}
