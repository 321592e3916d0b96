/*
 * Runs the app's home screen: it builds its view binding by hand, sets up a two-page pager, four
 * bottom tabs and a document-type tab strip, and wires banner and native ads, selection mode and a
 * first-run route of permission prompts, a scan guide and a deferred deep link. Permission
 * requests go through three PermissionResult holders registered at construction; callers assign a
 * result callback and call launch(), and the registered launcher forwards its outcome to that
 * callback. Route progress and one-shot events are kept as flags in a key-value store, and
 * loadBannerAd and showScanGuideAndHandleDeepLink do nothing until key_main_route_end is set.
 * Intents from files, widgets and notifications are handled in onCreate, stored by onNewIntent,
 * and consumed in onResume and onPostResume.
 */
package com.selravex.allpdf.view.ui

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.ad.MediumNativeViewFactory
import app.ad.showAdInGroup
import app.base2.ActionListener
import app.common2.Analytics
import app.common2.DocType
import app.common2.KeyValueStore
import app.common2.PermissionChecks
import app.databinding.ActivityHomeBinding
import app.dialog.LaunchTipDialog
import app.dialog.NotificationGuideDialog
import app.dialog.ProgressDialogFragment
import app.dialog.RatingDialog
import app.dialog.ConfirmationDialog
import app.dialog.WidgetTipDialog
import app.event.AppBarOffsetListener
import app.event.BottomBehaviorListener
import app.event.CancelScanBackCallback
import app.event.CancelScanClickListener
import app.event.DeepLinkLoader
import app.event.EnterScanClickListener
import app.event.ExpiredEvent
import app.event.FragmentScanResultCallback
import app.event.HomeClickListener
import app.event.HomeDelayedUpdate
import app.event.HomePageChangeListener
import app.event.HomeScanLauncher
import app.event.HomeScreenRunnable
import app.event.HomeTabColorListener
import app.event.HomeTabSelectedListener
import app.event.PeriodicTicker
import app.event.ReportNotificationStatusCoroutine
import app.event.SelectTabRunnable
import app.event.StoragePermissionCallback
import app.event.UriCopyQueue
import app.event.UserLoggedInEvent
import app.eventbus.EventBus
import app.favorite.HomeFragment
import app.favorite.HomeViewModel
import app.ui.home.HomeFragment as MyPageFragment
import app.files.AllFilesAccessAction
import app.files.FileOpenUtils
import app.files.NotificationPermissionAction
import app.files.NotificationSettingsAction
import app.files.OpenDocumentAction
import app.files.StoragePermissionAction
import app.files.StoragePermissions
import app.login.LoginSessionManager
import app.reader.ReaderConfig
import app.reader.ReaderListener
import app.storage.MmkvInitializer
import app.dispatch.TaskRunner
import permission.ContentUriCallback
import com.artifex.mupdf.fitz.CrashlyticsManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.CustomTabLayout
import com.google.android.material.tabs.TabLayout
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.mone.AdUmp
import com.selravex.allpdf.view.ui.other.AllLovePDFConvertResultActivity
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity
import com.selravex.allpdf.view.ui.search.AllLovePDFDocSearchActivity
import com.selravex.allpdf.view.ui.widget.AllLovePDFQuickEntranceWidget
import com.selravex.allpdf.view.ui.widget.CustomViewPager
import com.selravex.allpdf.view.ui.widget.HideBottomBehavior
import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout
import com.tencent.mmkv.MMKV
import app.databinding.FrameConstraintBinding
import databinding.SelectionBottomBarBinding
import databinding.SelectionTopBarBinding
import databinding.TabItemCustomBinding
import doclist.TabLayoutHelper
import home.AdDisplayState
import home.AppConfig
import home.ExitSelectionEvent
import home.FilesAccessGrantedEvent
import home.FilesChangedEvent
import home.RemoteConfigEvent
import home.VipIconConfigEvent
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.DefaultAppChecker

class AllLovePDFReaderHomeActivity : BaseActivity<HomeViewModel, ActivityHomeBinding>(), HomeFragment.HomeCallback,
    ActionListener, NotificationGuideDialog.DismissListener, ReaderListener {

    /**
     * Set by the pager adapter when it instantiates page 0 and null until then; every use of it in
     * this class goes through a null check or a safe call.
     */
    @JvmField
    var homeFragment: HomeFragment? = null
    var ratingDialog: RatingDialog? = null
    /**
     * Closed and cleared on each resume through ConfirmationDialog.dismissIfShowing; this class
     * only ever sets it back to null.
     */
    var guideDialog: ConfirmationDialog? = null
    var bannerController: AdBannerHolder? = null
    /**
     * Latest intent given to onNewIntent. onResume passes it, or else the launch intent, to
     * handleWidgetIntent, and onPostResume then reads its from extra and clears it.
     */
    var pendingIntent: Intent? = null
    /**
     * True between onPause and the next onResume; loadBannerAd and the RemoteConfigEvent handler
     * skip their work while it is set.
     */
    var paused: Boolean = false
    /**
     * When set, the next loadBannerAd call clears it and returns without loading, so exactly one
     * call passes with no banner refresh.
     */
    var skipNextResume: Boolean = false
    /**
     * Stored by requestNotificationPermission so that onDismissed of the notification guide can
     * pass the same value on to showNotificationGuide as its skip flag.
     */
    var afterStoragePermission: Boolean = false
    /**
     * Default-open state captured in onCreate; onResume compares it with the current state to
     * detect that the app has just become the default opener.
     */
    var wasDefaultOpen: Boolean = false
    /**
     * Delayed update started after each banner attempt. It is cancelled at the start of the next
     * loadBannerAd call and in onDestroy, so this class keeps at most one pending.
     */
    var adTimerJob: Job? = null
    private var adContainerView: FrameLayout? = null
    private lateinit var app: ApplicationAllLovePDF
    private var nativeAdManager: NativeAdManager? = null

    /**
     * Guards initView, so tabs, listeners, the scan button and the banner holder are set up once
     * per activity instance even if initView runs again.
     */
    var tabsInitialized = false
    @JvmField
    var pendingSplash = false
    @JvmField
    var selectedTab = 0
    var selectionMode = false
    /**
     * Start of the current stay interval; onResume and every reportTabStayTime call reset it, and
     * reportTabStayTime measures the stay from it.
     */
    var lastResumeTime: Long = System.currentTimeMillis()

    /**
     * Holds two pages. Page 0 is the HomeFragment and every other position the "my" page.
     */
    val pagerAdapter = TabLayoutHelper(
        supportFragmentManager,
        2,
        object : TabLayoutHelper.TabSelectionListener {
            // Keeps a reference to the home page when the adapter creates it; the other page type
            // is not stored.
            override fun onFragmentInstantiated(fragment: Fragment, position: Int) {
                if (fragment is HomeFragment) {
                    homeFragment = fragment
                } else if (fragment is MyPageFragment) {
                }
            }

            override fun getPageTitle(position: Int): String? {
                return null
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) HomeFragment() else MyPageFragment()
            }
        }
    )

    /**
     * Launcher for opening a document. The registered callback calls whatever lambda sits in
     * request.result when the result arrives, so a caller sets result before launching.
     * Registration happens during construction, as the Activity Result API requires registration
     * before the activity is started.
     */
    val activityResultLauncher =
        StoragePermissions.PermissionResult<(ActivityResult) -> Unit>().also { request ->
            val launcher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                { result: ActivityResult -> request.result?.invoke(result) }
            )
            request.launcherAction = OpenDocumentAction(launcher)
        }

    val storagePermissionLauncher =
        StoragePermissions.PermissionResult<(Boolean, Boolean, Boolean, Boolean) -> Unit>().also { request ->
            if (Build.VERSION.SDK_INT >= 30) {
                // From API 30 the request opens a settings page for all-files access. Its
                // ActivityResult carries no grant, so the state is read again on return. The
                // holder's result is then called with granted, true, true and !granted; the last
                // value tells callers they may launch again while access is still missing.
                val launcher = registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                { _: ActivityResult ->
                    // Back from the settings page: all-files access is checked again.
                    val granted = Environment.isExternalStorageManager()
                    request.result?.invoke(granted, true, true, !granted)
                }
                )
                request.launcherAction = AllFilesAccessAction(launcher, this)
            } else {
                // Below API 30 the runtime WRITE_EXTERNAL_STORAGE permission is requested. The
                // second value is true only when the request was denied and the system would still
                // show a rationale; the third is true and the fourth is !granted.
                val launcher = registerForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                { granted: Boolean ->
                    request.result?.invoke(granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"), true, !granted)
                }
                )
                request.launcherAction = StoragePermissionAction(launcher)
            }
        }

    val notificationPermissionLauncher =
        StoragePermissions.PermissionResult<(Boolean, Boolean, Boolean, Boolean) -> Unit>().also { request ->
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 notifications need the POST_NOTIFICATIONS runtime permission. The
                // values follow the storage launcher's order: granted, rationale after a denial,
                // true, !granted.
                val launcher = registerForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                { granted: Boolean ->
                    request.result?.invoke(granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS"), true, !granted)
                }
                )
                request.launcherAction = NotificationPermissionAction(launcher)
            } else {
                // Below API 33 there is no runtime permission, so the request opens the
                // notification settings and on return reads whether notifications are enabled; the
                // second value is always false here.
                val launcher = registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                { _: ActivityResult ->
                    val enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
                    request.result?.invoke(enabled, false, true, !enabled)
                }
                )
                request.launcherAction = NotificationSettingsAction(launcher, this)
            }
        }

    @JvmField
    val scanLauncher = HomeScanLauncher(this)

    @JvmField
    var canShowAd: Boolean = true

    /**
     * Caches the application in app before asking its interstitial manager to show an ad over this
     * activity.
     */
    fun showInterstitialAdActivity() {
        app = application as ApplicationAllLovePDF
        app.interstitialAdManager.showInterstitialAd(this)
    }

    override fun observeToast() {
        // Every observer below runs on Main.immediate, so an event posted from the main thread is
        // handled at once. Every handler except the exit-selection one first checks isFinishing.
        super.observeToast()
        // Leaves selection mode; setSelectionMode returns early when selection mode is already
        // off.
        EventBus.get().observe(
            this,
            ExitSelectionEvent::class.java.name,
            Dispatchers.Main.immediate
        ) { _: ExitSelectionEvent ->
            setSelectionMode(this, false)
        }
        EventBus.get().observe(
            this,
            VipIconConfigEvent::class.java.name,
            Dispatchers.Main.immediate
        ) { _: VipIconConfigEvent ->
            if (!isFinishing) {
                refreshVipIcon()
            }
        }
        EventBus.get().observe(
            this,
            RemoteConfigEvent::class.java.name,
            Dispatchers.Main.immediate
        ) { _: RemoteConfigEvent ->
            if (!isFinishing) {
                if (!paused) {
                    var needSubscription = false
                    // KEY_NEED_SUBSCRIPTION works as a one-shot flag. Only the value 1 opens the
                    // subscription page, and only for a non-subscriber once
                    // AppConfig.subscriptionReady is true. The flag is rewritten to 2 before the
                    // page starts (putInt takes the value first, then the key), so later
                    // remote-config events do not open it again.
                    if (!ReaderConfig.subscribed && KeyValueStore.getInt("KEY_NEED_SUBSCRIPTION", 0) == 1 && AppConfig.subscriptionReady) {
                        KeyValueStore.putInt(2, "KEY_NEED_SUBSCRIPTION")
                        needSubscription = true
                    }
                    if (needSubscription) {
                        Analytics.sendEvent("enter_vip_page_source", "first_no_ad")
                        val intent = Intent(this, AllLovePDFSubscriptionActivity::class.java)
                        intent.putExtra("SOURCE_VIP_TAG", "first_no_ad")
                        startActivity(intent)
                        // Below API 34 the pending transition to the subscription page is
                        // overridden with fixed animation resources.
                        if (Build.VERSION.SDK_INT < 34) {
                            overridePendingTransition(2130772005, 2130772007)
                        }
                    }
                }
            }
        }
        EventBus.get().observe(
            this,
            FilesAccessGrantedEvent::class.java.name,
            Dispatchers.Main.immediate
        ) { _: FilesAccessGrantedEvent ->
            if (!isFinishing) {
                // Storage access was just granted. The home page reloads its document lists, then
                // the notification step runs with afterStoragePermission true, which onDismissed
                // later passes to showNotificationGuide as its skip flag.
                homeFragment?.checkDetectedImages(true)
                requestNotificationPermission(true)
            }
        }
        EventBus.get().observe(
            this,
            UserLoggedInEvent::class.java.name,
            Dispatchers.Main.immediate
        ) { _: UserLoggedInEvent ->
            if (!isFinishing) {
                // A login refreshes the avatar and the subscription badge.
                updateUserInfo()
            }
        }
        EventBus.get().observe(
            this,
            ExpiredEvent::class.java.name,
            Dispatchers.Main.immediate
        ) { _: ExpiredEvent ->
            if (!isFinishing) {
                // An expiry runs the same refresh as a login, so the badge follows the new
                // subscription state.
                updateUserInfo()
            }
        }
        EventBus.get().observe(
            this,
            FilesChangedEvent::class.java.name,
            Dispatchers.Main.immediate
        ) { _: FilesChangedEvent ->
            if (!isFinishing) {
                // Reloads the document lists, so the change shows in every tab.
                homeFragment?.checkDetectedImages(true)
            }
        }
    }

    override fun createBinding(): ActivityHomeBinding {
        // Inflates the home layout without a parent and binds each child by ID in a fixed order.
        // missingId is updated before each top-level lookup, so when one returns null the lambda
        // exits and the exception after it names that exact ID. The views inside the two selection
        // bars throw at once through missing(), using their own bar's resources. The root is cast
        // to LinearLayout.
        val view = layoutInflater.inflate(2131558438, null, false)
        fun missing(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        var missingId = 2131362252
        run lookup@{
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, missingId) ?: return@lookup
            missingId = 2131362280
            val bottomNavContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@lookup
            missingId = 2131362311
            val ivMenu = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@lookup
            missingId = 2131362345
            val fabScan = ViewBindings.findChildViewById<FloatingActionButton>(view, missingId) ?: return@lookup
            missingId = 2131362347
            val ivSort = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@lookup
            missingId = 2131362355
            val ivVip = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@lookup
            missingId = 2131362476
            val topBar = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@lookup
            missingId = 2131362768
            val ivAvatar = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@lookup
            missingId = 2131362772
            val ivVipBadge = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@lookup
            missingId = 2131362802
            // Looked up only so that the binding fails when this view is absent; it is not passed
            // into the binding.
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@lookup
            missingId = 2131362803
            val nativeAdContainer = ViewBindings.findChildViewById<MaxHeightFrameLayout>(view, missingId) ?: return@lookup
            missingId = 2131362804
            val bannerContainer = ViewBindings.findChildViewById<MaxHeightFrameLayout>(view, missingId) ?: return@lookup
            missingId = 2131362808
            val selectionTopView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup
            // Each view inside the selection top bar is required as well; a missing one throws
            // immediately instead of returning from the lookup.
            val btnDone = ViewBindings.findChildViewById<MaterialButton>(selectionTopView, 2131362306)
                ?: missing(selectionTopView, 2131362306)
            val ivSelectAll = ViewBindings.findChildViewById<AppCompatImageView>(selectionTopView, 2131362307)
                ?: missing(selectionTopView, 2131362307)
            // Required for the bar to bind, but not kept in SelectionTopBarBinding.
            ViewBindings.findChildViewById<TextView>(selectionTopView, 2131363467)
                ?: missing(selectionTopView, 2131363467)
            val selectionTopBar = SelectionTopBarBinding(selectionTopView as LinearLayout, btnDone, ivSelectAll)
            missingId = 2131362809
            val selectionBottomView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup
            val pdfAction = ViewBindings.findChildViewById<AppCompatTextView>(selectionBottomView, 2131362332)
                ?: missing(selectionBottomView, 2131362332)
            val firstAction = ViewBindings.findChildViewById<AppCompatTextView>(selectionBottomView, 2131362333)
                ?: missing(selectionBottomView, 2131362333)
            val secondAction = ViewBindings.findChildViewById<AppCompatTextView>(selectionBottomView, 2131362334)
                ?: missing(selectionBottomView, 2131362334)
            val selectionBottomBar =
                SelectionBottomBarBinding(selectionBottomView as LinearLayout, pdfAction, firstAction, secondAction)
            missingId = 2131362810
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@lookup
            missingId = 2131363122
            val bottomTabLayout = ViewBindings.findChildViewById<TabLayout>(view, missingId) ?: return@lookup
            missingId = 2131363351
            val searchLayout = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@lookup
            missingId = 2131363356
            val docTypeTabLayout = ViewBindings.findChildViewById<CustomTabLayout>(view, missingId) ?: return@lookup
            missingId = 2131363495
            val tvSearch = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@lookup
            missingId = 2131363526
            val dividerTop = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup
            missingId = 2131363534
            val dividerBottom = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup
            missingId = 2131363536
            val viewPager = ViewBindings.findChildViewById<CustomViewPager>(view, missingId) ?: return@lookup
            // Reached only when every lookup succeeded; the argument order must match the
            // ActivityHomeBinding constructor.
            return ActivityHomeBinding(
                view as LinearLayout, appBarLayout, bottomNavContainer, ivMenu, fabScan, ivSort, ivVip,
                topBar, ivAvatar, ivVipBadge, nativeAdContainer, bannerContainer,
                selectionTopBar, selectionBottomBar, tvTitle, bottomTabLayout, searchLayout,
                docTypeTabLayout, tvSearch, dividerTop, dividerBottom, viewPager
            )
        }
        // Reached only after return@lookup, when missingId still holds the ID whose lookup failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewReady() {
        // Starts the storage permission flow once the views exist; StoragePermissionCallback
        // receives the four-value result.
        val callback = StoragePermissionCallback(this)
        StoragePermissions.requestStoragePermission(this, storagePermissionLauncher, callback)
    }

    override fun initView(bundle: Bundle?) {
        if (tabsInitialized) return
        tabsInitialized = true

        val binding = binding

        // 配置TabLayout
        val tabColorListener = HomeTabColorListener(this, binding)
        val docTabs = binding.docTypeTabLayout
        docTabs.addOnTabSelectedListener(tabColorListener)
        docTabs.tabMode = TabLayout.MODE_FIXED
        docTabs.tabGravity = TabLayout.GRAVITY_FILL

        // 配置底部导航栏隐藏/显示行为
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, binding))
        val bottomBar = binding.bottomNavContainer
        // The hide-on-scroll behavior is found only when the bottom bar sits directly in a
        // CoordinatorLayout and its behavior is a HideBottomBehavior. Otherwise no listener is
        // attached. setBottomBarHideEnabled uses the same lookup.
        val behavior = if (bottomBar.parent is CoordinatorLayout) {
            (bottomBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as? HideBottomBehavior
        } else {
            null
        }
        if (behavior != null) {
            behavior.listener = BottomBehaviorListener(this, behavior)
        }

        // 配置点击事件
        val clickListener = HomeClickListener(this, binding)
        binding.tvSearch.setOnClickListener(clickListener)
        binding.ivSort.setOnClickListener(clickListener)
        binding.ivVip.setOnClickListener(clickListener)
        binding.ivMenu.setOnClickListener(clickListener)
        binding.searchLayout.setOnClickListener(clickListener)
        val selectionTopBar = binding.selectionTopBar
        selectionTopBar.btnDone.setOnClickListener(clickListener)
        selectionTopBar.ivSelectAll.setOnClickListener(clickListener)
        val selectionBottomBar = binding.selectionBottomBar
        selectionBottomBar.firstAction.setOnClickListener(clickListener)
        selectionBottomBar.secondAction.setOnClickListener(clickListener)
        selectionBottomBar.pdfAction.setOnClickListener(clickListener)
        // Sets the avatar and badge now, before any login or expiry event arrives.
        updateUserInfo()

        // 初始化扫描按钮
        val launcher = scanLauncher
        val owner = launcher.activity
        val ownerBinding = owner.binding
        // If the activity service is unavailable, MemoryInfo keeps its default fields, leaving
        // totalMem at 0.
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = owner.getSystemService("activity") as ActivityManager?
        activityManager?.getMemoryInfo(memoryInfo)
        val totalMem = memoryInfo.totalMem
        // 总内存低于约 1.7GB 的设备不开放扫描入口
        val scanEnabled = !(totalMem > 0L && totalMem * 1.0 / 1048576 < 1740.8)
        // totalMem is in bytes; dividing it by 1048576 gives MiB. For example, 1.5 GiB is 1536
        // MiB, below 1740.8, so scanning is off, while 4 GiB is 4096 MiB and keeps it on. A
        // totalMem of 0 fails the first test and also keeps scanning on.
        launcher.enabled = scanEnabled
        val fabScan = ownerBinding.fabScan
        if (scanEnabled) {
            fabScan.setOnClickListener(launcher)
        } else {
            // When scanning is off, the button is hidden rather than left visible without a
            // listener.
            fabScan.visibility = View.GONE
        }

        // 初始化横幅广告
        val bannerBinding = binding
        val consentCallback = HomeAdEventListener(this)
        // The holder keeps the banner container, this activity and a listener; loadBannerAd later
        // reads its fields and stores the shown ad in it.
        bannerController = AdBannerHolder(bannerBinding.bannerContainer, this, consentCallback)

        // 初始化ViewPager
        val pagerBinding = binding
        val adapter = pagerAdapter
        val pageCount = adapter.pageCount
        val viewPager = pagerBinding.viewPager
        // The offscreen limit equals the adapter's page count, 2, so both pages stay created and
        // homeFragment keeps a live page while the other page is shown.
        viewPager.offscreenPageLimit = pageCount
        viewPager.adapter = adapter
        viewPager.setEnableScroll(false)
        viewPager.addOnPageChangeListener(HomePageChangeListener(this))
        refreshVipIcon()

        // Restores the tab saved by onSaveInstanceState; a fresh start gives 0.
        selectedTab = bundle?.getInt("SelectedTab") ?: 0

        // 初始化底部导航栏
        val tabBar = binding.bottomTabLayout
        tabBar.tabMode = TabLayout.MODE_FIXED
        tabBar.tabGravity = TabLayout.GRAVITY_FILL
        tabBar.removeAllTabs()

        // Each pair is an icon drawable and a title string. The list order sets the tab indices
        // that the restore below selects through getTabAt.
        val tabData = listOf(
            2131231659 to 2131820926,
            2131231660 to 2131821037,
            2131231658 to 2131820911,
            2131231662 to 2131820978
        )
        for (data in tabData) {
            val icon = data.first
            val title = getString(data.second)
            val tab = tabBar.newTab()
            tab.text = title

            // 使用自定义布局
            val tabView = layoutInflater.inflate(2131558817, tabBar, false)
            // Uses the same missingId pattern as createBinding. Each custom tab view must contain
            // an icon, a label and a second label, or the loop throws naming the missing ID; on
            // success, continue skips the throw.
            var missingId = 2131362765
            val iconView = ViewBindings.findChildViewById<ImageView>(tabView, missingId)
            if (iconView != null) {
                missingId = 2131363486
                val labelView = ViewBindings.findChildViewById<TextView>(tabView, missingId)
                if (labelView != null) {
                    missingId = 2131363496
                    val newLabelView = ViewBindings.findChildViewById<TextView>(tabView, missingId)
                    if (newLabelView != null) {
                        val layout = tabView as ConstraintLayout
                        labelView.text = title
                        iconView.setImageResource(icon)
                        // The second label is shown only on the tab whose icon matches the last
                        // pair's drawable.
                        newLabelView.visibility = if (icon == 2131231662) View.VISIBLE else View.GONE
                        tab.customView = layout
                        val tabItemView = tab.view
                        // Holding a tab shows nothing: long click is turned off and, above API 26,
                        // the tooltip text is cleared.
                        tabItemView.isLongClickable = false
                        if (Build.VERSION.SDK_INT > 26) {
                            tabItemView.tooltipText = ""
                        }
                        tabBar.addTab(tab)
                        continue
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + tabView.resources.getResourceName(missingId))
        }
        // Registered after the tabs are added. The automatic selection of the first added tab
        // therefore does not reach it, but the restore below does.
        tabBar.addOnTabSelectedListener(HomeTabSelectedListener(this))

        val tabIndex = selectedTab
        // Tab 0 is already selected because it was added first. Only another index needs an
        // explicit select, which also reaches HomeTabSelectedListener.
        if (tabIndex != 0) {
            tabBar.getTabAt(tabIndex)?.select()
        }
    }

    /**
     * Maps the widget's WIDGET_DOCUMENT extra to a document-type tab: PDF 0, Word 1, Excel 2, PPT
     * 3. A null intent, a missing extra or any other value selects nothing.
     */
    fun selectWidgetDocumentTab(intent: Intent?) {
        intent?.getStringExtra("WIDGET_DOCUMENT")?.let { documentType ->
            when (documentType) {
                "DOCUMENT_TYPE_EXCEL" -> {
                    selectDocTab(2)
                }
                "DOCUMENT_TYPE_WORD" -> {
                    selectDocTab(1)
                }
                "DOCUMENT_TYPE_PDF" -> {
                    selectDocTab(0)
                }
                "DOCUMENT_TYPE_PPT" -> {
                    selectDocTab(3)
                }
            }
        }
    }

    /**
     * Stores the callback as the notification holder's result and also calls it at once with the
     * current state. The values are: enabled; the rationale flag, false when enabled; false as the
     * third value; and canRequest, true only when notifications are off and the holder has a
     * launcher action. A later launch of the same holder calls this callback again, this time with
     * true as the third value.
     */
    fun checkNotificationPermission(skipGuide: Boolean, handleResult: Boolean) {
        val callback: (Boolean, Boolean, Boolean, Boolean) -> Unit = { granted, _, firstRequest, canRequest ->
            // 首次通知授权结果上报
            if (!KeyValueStore.getBoolean("key_report_push_perm", false)) {
                run report@{
                    val result: Boolean? = if (Build.VERSION.SDK_INT >= 33) {
                        if (!firstRequest) return@report
                        granted
                    } else if (firstRequest) {
                        granted
                    } else {
                        if (!granted) return@report
                        null
                    }
                    val label = if (result != null) {
                        if (result) "True" else "False"
                    } else {
                        "Default"
                    }
                    Analytics.sendEvent("push_first_allowed", label)
                    KeyValueStore.putBoolean("key_report_push_perm", true)
                }
            }
            val action = NotificationStatusAction(granted, firstRequest, canRequest, this, skipGuide)
            if (!handleResult) {
                // With handleResult false, the outcome goes to NotificationStatusAction together
                // with the skip flag. With handleResult true, a grant is reported once under
                // push_allowed_after_first and then leads to showNotificationGuide.
                action.invoke()
            } else if (granted) {
                if (!KeyValueStore.getBoolean("SHOW_NOTIFICATION_RESULT", false)) {
                    KeyValueStore.putBoolean("SHOW_NOTIFICATION_RESULT", true)
                    Analytics.sendEvent("push_allowed_after_first", "True")
                }
                showNotificationGuide("Notification", skipGuide)
            } else {
                // A denial allows two more system prompts. A count of 0 becomes 1 and launches, 1
                // becomes 2 and launches, and at 2 the denial is reported once and the guide step
                // follows.
                val requestCount = readInt("SYSTEM_NOTIFICATION_COUNT", 0)
                if (requestCount <= 1) {
                    // 再次请求系统通知权限
                    KeyValueStore.putInt(
                        KeyValueStore.getInt("SYSTEM_NOTIFICATION_COUNT", 0) + 1,
                        "SYSTEM_NOTIFICATION_COUNT"
                    )
                    notificationPermissionLauncher.launch()
                } else {
                    if (!KeyValueStore.getBoolean("SHOW_NOTIFICATION_RESULT", false)) {
                        KeyValueStore.putBoolean("SHOW_NOTIFICATION_RESULT", true)
                        Analytics.sendEvent("push_allowed_after_first", "False")
                    }
                    showNotificationGuide("Notification", skipGuide)
                }
            }
        }
        val request = notificationPermissionLauncher
        request.result = callback
        val enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        val rationale = if (enabled) {
            false
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")
        }
        var canRequest = false
        if (!enabled) {
            val launcherAction: (() -> Unit)? = request.launcherAction
            if (launcherAction != null) {
                canRequest = true
            }
        }
        callback(enabled, rationale, false, canRequest)
    }

    /**
     * Does nothing before the main route has ended. The scan-guide decision is made once ever, and
     * the overlay appears only while the deep link is unhandled and scanning is enabled. The guide
     * check reads key_dlink_done before this call sets it, so the first call after the route can
     * both show the guide and process the link.
     */
    fun showScanGuideAndHandleDeepLink() {
        if (readBoolean("key_main_route_end", false)) {
            val guideShown = readBoolean("key_guide_scanner", false)
            if (!guideShown) {
                KeyValueStore.putBoolean("key_guide_scanner", true)
                if (!KeyValueStore.getBoolean("key_dlink_done", false) && scanLauncher.enabled) {
                    Analytics.sendEvent("hint_scan_button_show", null)
                    try {
                        // The overlay is inflated onto the window's decor view so it covers the
                        // whole screen. The back, outside-tap and item-tap handlers each receive
                        // the root and the overlay binding. Any failure is recorded instead of
                        // crashing.
                        val root = window.decorView as ViewGroup
                        val guide = FrameConstraintBinding.inflate(layoutInflater, root)
                        val dispatcher = onBackPressedDispatcher
                        dispatcher.addCallback(CancelScanBackCallback(guide, root, this, dispatcher))
                        guide.root.setOnClickListener(CancelScanClickListener(root, guide, this))
                        guide.itemConstraintLayout.setOnClickListener(EnterScanClickListener(root, guide, this))
                    } catch (e: Throwable) {
                        CrashlyticsManager.getInstance().recordException(e)
                    }
                }
            }
            // key_dlink_done is set before the link is read, so the stored link is processed at
            // most once even if its handling throws. An empty link is reported as time_out. A
            // non-empty link is removed after handling, including values other than scanner and
            // opendemo.
            if (!KeyValueStore.getBoolean("key_dlink_done", false)) {
                KeyValueStore.putBoolean("key_dlink_done", true)
                val link = KeyValueStore.getString("key_dlink_link")
                if (link.length > 0) {
                    if (link == "scanner") {
                        scanLauncher.startScan("deeplink")
                        Analytics.sendEvent("deeplink_parse", "scan")
                    } else if (link == "opendemo") {
                        lifecycleScope.launch { DeepLinkLoader(this@AllLovePDFReaderHomeActivity).run() }
                    }
                    KeyValueStore.remove("key_dlink_link")
                } else {
                    Analytics.sendEvent("deeplink_parse", "time_out")
                }
            }
        }
    }

    /**
     * The selection is posted to the tab strip, so it runs after pending layout work, for example
     * right after initView. A failure of the post is only printed.
     */
    fun selectDocTab(index: Int) {
        try {
            binding.docTypeTabLayout.post(SelectTabRunnable(this, index))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * routeEnded is read before the flag is written, so HomeScreenRunnable learns whether this is
     * the first finish (false) or a repeat (true). The work is posted to the decor view, so it
     * runs after the current message, not inside the caller.
     */
    fun finishMainRoute(finishMainActivity: Boolean, showNotificationSettings: Boolean) {
        val routeEnded = KeyValueStore.getBoolean("key_main_route_end", false)
        if (!routeEnded) {
            KeyValueStore.putBoolean("key_main_route_end", true)
        }
        window.decorView.post(HomeScreenRunnable(this, routeEnded, finishMainActivity, showNotificationSettings))
    }

    /**
     * 统计首页Tab停留时长并上报
     * */
    fun reportTabStayTime() {
        // Example: the stay starts at a resume, and a pause 45 s later with selectedTab 1 sends
        // recent_page_stay_time with the bucket label for 45000 ms. An index outside 0 to 3 sends
        // nothing but still resets the start time.
        val now = System.currentTimeMillis()
        val duration = now - lastResumeTime
        lastResumeTime = now
        val eventName = when (selectedTab) {
            0 -> "file_page_stay_time"
            1 -> "recent_page_stay_time"
            2 -> "favorite_page_stay_time"
            3 -> "my_page_stay_time"
            else -> null
        }
        if (eventName != null) {
            Analytics.sendEvent(eventName, Analytics.bucketLabel(duration, Analytics.TIME_LEVELS))
        }
    }

    /**
     * A URI is treated as content when its scheme matches case-insensitively. It then goes through
     * UriCopyQueue with a callback that shares progressRef; if the lookup throws, any progress
     * dialog the callback stored there is dismissed. Every other intent, including null or one
     * without data, goes to FileOpenUtils.
     */
    fun handleIntent(intent: Intent?, skipCheckInProgress: Boolean) {
        val fragmentManager = supportFragmentManager
        var isContentUri = false
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                isContentUri = "content".equals(data.scheme, ignoreCase = true)
            }
        }
        if (isContentUri) {
            val progressRef = Ref.ObjectRef<ProgressDialogFragment?>()
            val result = runCatching {
                val sourceIntent = intent!!
                val data = sourceIntent.data
                UriCopyQueue.findPendingCopy(
                    data?.path,
                    ContentUriCallback(this, progressRef, sourceIntent, fragmentManager, skipCheckInProgress)
                )
            }
            if (result.exceptionOrNull() != null) {
                val progressDialog: DialogFragment? = progressRef.element
                progressDialog?.dismissAllowingStateLoss()
            }
        } else {
            FileOpenUtils.handleIncomingFile(this, fragmentManager, intent, skipCheckInProgress)
        }
    }

    /**
     * Handles the answer to the storage permission dialog. Positive launches the request and
     * reports route step 4. Neutral reports steps 4 and 5 and ends the main route with
     * notification settings. Any other button does nothing.
     */
    override fun onAction(dialog: DialogFragment, which: Int) {
        if (which != DialogInterface.BUTTON_NEUTRAL) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                storagePermissionLauncher.launch()
                Analytics.reportRouteStep(4)
            }
        } else {
            Analytics.reportRouteStep(4)
            Analytics.reportRouteStep(5)
            finishMainRoute(finishMainActivity = false, showNotificationSettings = true)
        }
    }

    /**
     * Called on every resume with needShowInterstitial true. Loading needs all of these: not
     * paused, canShowAd set, no interstitial that is showing and not yet closed, and the main
     * route ended with either the scan-guide flag or the deep-link flag set. A successful show
     * notifies the holder's listener, destroys the previous ad and keeps the new one.
     */
    fun loadBannerAd(needShowInterstitial: Boolean) {
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        adTimerJob?.cancel()
        if (!paused && canShowAd) {
            if (!(AdDisplayState.interstitialShowing && !AdDisplayState.interstitialClosed)) {
                // 未完成主页路由之前不加载广告
                if (readBoolean("key_main_route_end", false)) {
                    if (!readBoolean("key_guide_scanner", false)) {
                        if (!readBoolean("key_dlink_done", false)) {
                            return
                        }
                    }
                    val holder = bannerController
                    if (holder != null) {
                        // The load callback is created once per holder and reused on later calls.
                        var listener = holder.adLoadCallback
                        if (listener == null) {
                            listener = AdLoadCallback(holder)
                            holder.adLoadCallback = listener
                        }
                        val activity = holder.activity
                        val request = MediumNativeViewFactory(activity)
                        val container = holder.container
                        val ad = showAdInGroup(
                            activity, container, request, "home_banner_2", "home_banner_3",
                            needShowInterstitial, listener
                        )
                        if (ad != null) {
                            holder.listener.onLoadSucceeded()
                            val oldAd = holder.bannerSlot
                            oldAd?.destroy()
                            holder.bannerSlot = ad
                        }
                        // Scheduled whether or not an ad was returned, so a 30000 ms delayed
                        // update follows every attempt that gets this far.
                        adTimerJob = lifecycleScope.launch { HomeDelayedUpdate(30000L, this@AllLovePDFReaderHomeActivity).run() }
                    }
                }
            }
        }
    }

    /** Lets the top bar scroll away with the list (or pins it) as the list scrolls. */
    fun setAppBarScrollEnabled(enabled: Boolean) {
        // Returns without change when the top bar is not laid out with AppBarLayout parameters.
        val params = binding.topBar.layoutParams as? AppBarLayout.LayoutParams ?: return
        val flags = if (enabled) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        } else 0
        // The app bar reports its offset on every layout; setting the same params again would ask for another layout.
        if (params.scrollFlags == flags) return
        params.scrollFlags = flags
        binding.topBar.layoutParams = params
    }

    /**
     * 设置Tab文本颜色的辅助方法
     */
    fun setTabTextColor(tab: TabLayout.Tab, color: Int) {
        // Only a custom view that is itself a TextView is recolored; any other custom view, or
        // none at all, is left unchanged.
        val customView = tab.customView
        if (customView is TextView) {
            customView.setTextColor(color)
        }
    }

    fun updateUserInfo() {
        // 更新用户头像
        val user = LoginSessionManager.getThirdPartyLogin()
        // With no third-party login, the avatar keeps whatever image it already had; the badge
        // below is updated either way.
        if (user != null) {
            val binding = binding
            val avatarUrl = user.photoUrl()
            // A null or empty photo URL falls back to a fixed drawable; otherwise Glide loads the
            // URL cropped to a circle.
            if (!avatarUrl.isNullOrEmpty()) {
                Glide.with(binding.ivAvatar)
                    .load(avatarUrl)
                    .circleCrop()
                    .into(binding.ivAvatar)
            } else {
                binding.ivAvatar.setImageResource(2131231395)
            }
        }
        binding.ivVipBadge.visibility = if (!ReaderConfig.subscribed) View.GONE else View.VISIBLE
    }

    /**
     * 根据配置刷新VIP图标显示
     */
    fun refreshVipIcon() {
        // When KEY_SHOW_VIP_ICON is false, only the VIP button is hidden and the badge keeps its
        // current state. Otherwise exactly one of badge and button is visible, the badge for
        // subscribers. Any exception is recorded rather than thrown.
        val result = runCatching {
            val showVipIcon = readBoolean("KEY_SHOW_VIP_ICON", true)
            if (!showVipIcon) {
                binding.ivVip.visibility = View.GONE
            } else {
                binding.ivVipBadge.visibility = if (ReaderConfig.subscribed) View.VISIBLE else View.GONE
                binding.ivVip.visibility = if (!ReaderConfig.subscribed) View.VISIBLE else View.GONE
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            CrashlyticsManager.getInstance().recordException(error)
        }
    }

    /**
     * Called when the notification guide closes. It stores the choice under
     * NOTIFICATION_SDK_33_STATUS, ignoring write errors, then continues the route with the skip
     * flag from the last requestNotificationPermission call.
     */
    override fun onDismissed(enabled: Boolean) {
        val key = "NOTIFICATION_SDK_33_STATUS"
        if (!TextUtils.isEmpty(key)) {
            try {
                defaultStore()?.encode(key, enabled)
            } catch (ignore: Throwable) {
            }
        }
        showNotificationGuide("Notification lost choose", afterStoragePermission)
    }

    /**
     * First offers the widget tip dialog, logs that it was shown and attaches the cancel reporter.
     * The widget target runs only while pendingWidgetAction is set, as onNewIntent does, and the
     * flag is cleared before acting, so each new intent's target runs once. runCatching swallows
     * any error.
     */
    fun handleWidgetIntent(intent: Intent?) {
        runCatching {
            val dialog = WidgetTipDialog.WidgetTipLauncher.show(this)
            if (dialog != null) {
                dialog.showSafely(supportFragmentManager)
                Analytics.sendEvent("add_widget_show", null)
                dialog.listener = AllLovePDFReaderHomeActivityWidgetCancelListener()
            }
            if (viewModel.pendingWidgetAction) {
                viewModel.pendingWidgetAction = false
                val widgetType = intent?.getStringExtra("WIDGET_TYPE")
                if (widgetType != null) {
                    when (widgetType) {
                        "TARGET_DOCUMENT" -> {
                            // TARGET_DOCUMENT first selects bottom tab 0, then the document-type
                            // tab named by WIDGET_DOCUMENT.
                            binding.bottomTabLayout.getTabAt(0)?.select()
                            selectWidgetDocumentTab(intent)
                        }
                        "TARGET_SCAN" -> {
                            scanLauncher.startScan("home")
                        }
                        "TARGET_SEARCH" -> {
                            val searchIntent = Intent(this, AllLovePDFDocSearchActivity::class.java)
                            searchIntent.putExtra("", true)
                            startActivity(searchIntent)
                        }
                    }
                }
            }
        }
    }

    /**
     * The sort button is visible only when isExpanded is false.
     */
    override fun setEmptyState(isExpanded: Boolean) {
        binding.ivSort.visibility = if (!isExpanded) View.VISIBLE else View.GONE
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // 初始化原生广告管理器并预加载广告
        app = application as ApplicationAllLovePDF
        val nativeAdManager = app.getNativeAdManager()
        this.nativeAdManager = nativeAdManager
        nativeAdManager.loadNativeAd()

        // Later instances in the same process skip the start-up task and only report the
        // notification status on the IO dispatcher.
        if (!startupTaskLaunched) {
            startupTaskLaunched = true
            // The app's start-up work: unlock receiver, periodic scan work, push token, remote config.
            GlobalScope.launch(Dispatchers.IO) { TaskRunner(app, 11).run() }
        } else {
            GlobalScope.launch(Dispatchers.IO) { ReportNotificationStatusCoroutine(this@AllLovePDFReaderHomeActivity, null).invokeSuspend(Unit) }
        }
        // Paired with the removal of this activity from ReaderConfig.listeners in onDestroy.
        ReaderConfig.register(this)

        // The launch intent is first handled as a possible file. Its from extra then picks a
        // notification follow-up: a pending photo scan is restored, and either conversion result
        // opens the convert result page.
        handleIntent(intent, false)
        val launchIntent = intent
        if (launchIntent != null) {
            val source = launchIntent.getStringExtra("from")
            if (source == "NOTIFICATION_PHOTO_TO_PDF") {
                scanLauncher.restorePendingScan()
            } else if (source == "NOTIFICATION_DOC_2PDF_SUCCESS") {
                startActivity(Intent(this, AllLovePDFConvertResultActivity::class.java))
            } else if (source == "NOTIFICATION_DOC_2PDF_FAIL") {
                startActivity(Intent(this, AllLovePDFConvertResultActivity::class.java))
            }
        }
        // Captured before any resume, so onResume can tell when the app became the default opener
        // during this activity's life.
        wasDefaultOpen = DefaultAppChecker.isDefaultOpen(this)
        // onResume calls this again; the pendingWidgetAction flag decides whether the widget
        // target actually runs.
        handleWidgetIntent(intent)
        // Consent setup runs on the main dispatcher in lifecycleScope, so it is cancelled together
        // with the activity.
        lifecycleScope.launch(Dispatchers.Main) {
            AdUmp.setupConsentSync(this@AllLovePDFReaderHomeActivity)
        }
    }

    /**
     * Cancels the ad timer, empties both ad containers, destroys the held banner and unregisters
     * from ReaderConfig. Any error during this cleanup is printed and ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            adTimerJob?.cancel()
            adTimerJob = null
            binding.bannerContainer.removeAllViews()
            binding.nativeAdContainer.removeAllViews()
            val holder = bannerController
            if (holder != null) {
                holder.bannerSlot?.destroy()
                holder.bannerSlot = null
            }
            ReaderConfig.listeners.remove(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The file part of the intent is handled now. The widget and notification parts wait for
     * onResume and onPostResume, which read pendingIntent, with pendingWidgetAction marking the
     * widget target as due.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pendingIntent = intent
        viewModel.pendingWidgetAction = true
        handleIntent(intent, false)
    }

    fun onPDFPageLoaded(highlightView: View) {
        if (scanLauncher.enabled) {
            val binding = binding
        }
    }

    /**
     * Marks the pause, which stops ad loading and remote-config handling, and closes the stay
     * interval of the selected tab.
     */
    override fun onPause() {
        super.onPause()
        paused = true
        reportTabStayTime()
    }

    /**
     * Runs after onResume, so pendingIntent has already been passed to handleWidgetIntent before
     * it is read and cleared here.
     */
    override fun onPostResume() {
        super.onPostResume()
        // 处理pendingIntent中的通知点击事件
        val intent = pendingIntent
        if (intent != null) {
            val notificationType = intent.getStringExtra("from")
            if (notificationType == "NOTIFICATION_NEW_DOCS") {
                // New documents were found: the files tab is shown with the lists reloaded.
                window.decorView.post {
                    binding.bottomTabLayout.getTabAt(0)?.select()
                    homeFragment?.checkDetectedImages(true)
                }
            } else if (notificationType == "NOTIFICATION_PHOTO_TO_PDF") {
                scanLauncher.restorePendingScan()
            }
            pendingIntent = null
        }
        if (ratingDialog == null) {
            // A stored -1 turns the rating prompt off. A stored 0 means it has not been shown and
            // skips the same-day check.
            val lastShowTime = readLong("key_rating_show_time", 0L)
            if (lastShowTime != -1L) {
                if (lastShowTime != 0L) {
                    // 同一天内不再重复弹出评分
                    val nowTime = System.currentTimeMillis()
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = lastShowTime
                    // Each date is packed as year*10000 + month*100 + day, with Calendar's
                    // zero-based month raised by one, so equal values mean the same local day.
                    val beforeDay = calendar.get(Calendar.YEAR) * 10000 +
                            (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
                    calendar.timeInMillis = nowTime
                    val today = calendar.get(Calendar.YEAR) * 10000 +
                            (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
                    if (beforeDay == today) {
                        return
                    }
                }
                // PeriodicTicker.runIfDue gates the call; the dialog check then runs on the IO
                // dispatcher in lifecycleScope.
                PeriodicTicker.runIfDue {
                    lifecycleScope.launch(Dispatchers.IO) { showDialogWhenStarted(this@AllLovePDFReaderHomeActivity) }
                }
            }
        }
    }

    /**
     * The pause flags are reset before loadBannerAd because it skips its work while paused or when
     * canShowAd is false.
     */
    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
        if (paused) {
            paused = false
            canShowAd = true
        }
        // A confirmation dialog left over from before is closed on return, and the reference is
        // dropped only if the dialog was actually dismissed.
        if (ConfirmationDialog.dismissIfShowing(this, guideDialog)) {
            guideDialog = null
        }
        loadBannerAd(true)
        val intent = pendingIntent
        // pendingIntent takes precedence because it holds the newest intent from onNewIntent;
        // onPostResume clears it later.
        handleWidgetIntent(intent ?: getIntent())
        runCatching {
            // Offers the default-open tip, logs that it was shown and attaches its listener;
            // runCatching swallows any error here.
            val dialog = LaunchTipDialog.LaunchTipHelper.showIfNeeded(this)
            if (dialog != null) {
                dialog.showSafely(supportFragmentManager)
                Analytics.sendEvent("set_default_open_show", null)
                dialog.listener = FragmentScanResultCallback()
            }
            // A change to default opener since onCreate is reported only once ever, guarded by
            // EVENT_SET_DEFAULT_OPEN_SUCCESS.
            val isDefaultOpen = DefaultAppChecker.isDefaultOpen(this)
            if (!wasDefaultOpen && isDefaultOpen) {
                if (!KeyValueStore.getBoolean("EVENT_SET_DEFAULT_OPEN_SUCCESS", false)) {
                    Analytics.sendEvent("set_default_open_success", null)
                    KeyValueStore.putBoolean("EVENT_SET_DEFAULT_OPEN_SUCCESS", true)
                }
            }
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Read back in initView to reselect the same bottom tab.
        bundle.putInt("SelectedTab", selectedTab)
    }

    /**
     * Links the document-type strip to the given pager, which rebuilds its tabs from the pager's
     * adapter. It then gives each tab a fresh custom view carrying the tab's text, colors the tab
     * at position, and turns off long click and tooltips.
     */
    override fun onTabRestored(viewPager: CustomViewPager, position: Int) {
        val tabBar = binding.docTypeTabLayout

        // 先将ViewPager设置到TabLayout
        tabBar.setupWithViewPager(viewPager)

        // 重新设置所有Tab的自定义视图和样式
        val tabCount = tabBar.tabCount
        for (i in 0 until tabCount) {
            val tab = tabBar.getTabAt(i)
            if (tab != null) {
                val customView = TabItemCustomBinding.inflate(layoutInflater, tabBar, false)
                customView.tvTitle.text = tab.text
                tab.customView = customView.root
                if (position == i) {
                    // Indices 0 to 3 each have their own text color; any later index uses the
                    // fallback color.
                    val textColorRes = when (i) {
                        0 -> 2131100125
                        1 -> 2131100129
                        2 -> 2131100124
                        3 -> 2131100126
                        else -> 2131100127
                    }
                    setTabTextColor(tab, ContextCompat.getColor(baseContext, textColorRes))
                }
                val tabView = tab.view
                tabView.isLongClickable = false
                if (Build.VERSION.SDK_INT > 26) {
                    tabView.tooltipText = ""
                }
            }
        }
    }

    /**
     * Subscribers get no banner container and non-subscribers get the native ad container; the
     * icons and user info are refreshed as well.
     */
    override fun reload(isVip: Boolean) {
        refreshVipIcon()
        binding.bannerContainer.visibility = if (isVip) View.GONE else View.VISIBLE
        binding.nativeAdContainer.visibility = if (!isVip) View.VISIBLE else View.GONE
        updateUserInfo()
    }

    /**
     * Every launcher callback above passes true as the third value, which gates a one-time report
     * under key_report_goto_set. A grant reloads the documents and moves on to the notification
     * step; a denial that can be asked again launches the storage request again.
     */
    override fun onRefreshRequested() {
        StoragePermissions.requestStoragePermission(
            this,
            storagePermissionLauncher
        ) { granted: Boolean, _: Boolean, fromSettings: Boolean, canRequest: Boolean ->
            if (fromSettings) {
                if (!KeyValueStore.getBoolean("key_report_goto_set", false)) {
                    KeyValueStore.putBoolean("key_report_goto_set", true)
                    Analytics.sendEvent("files_permissions_allowed_after_first", if (granted) "True" else "False")
                }
            }
            if (granted) {
                homeFragment?.checkDetectedImages(true)
                requestNotificationPermission(true)
            } else if (canRequest) {
                storagePermissionLauncher.launch()
            }
        }
    }

    /**
     * Below API 33, the notification status is reported and, until OPEN_NOTIFICATION_TAG_1 is set,
     * the guide dialog is shown instead of the check; its dismissal comes back through
     * onDismissed(enabled). From API 33 the check runs directly. Both paths pass handleResult
     * false.
     */
    fun requestNotificationPermission(afterStoragePermission: Boolean = false) {
        this.afterStoragePermission = afterStoragePermission
        if (Build.VERSION.SDK_INT < 33) {
            lifecycleScope.launch(Dispatchers.IO) { ReportNotificationStatusCoroutine(this@AllLovePDFReaderHomeActivity, null).invokeSuspend(Unit) }
            val guideShown = readBoolean("OPEN_NOTIFICATION_TAG_1", false)
            var dialog: NotificationGuideDialog? = null
            if (!guideShown) {
                dialog = NotificationGuideDialog()
            }
            if (dialog == null) {
                checkNotificationPermission(afterStoragePermission, false)
            } else {
                dialog.showIfNotShowing(supportFragmentManager)
            }
        } else {
            checkNotificationPermission(afterStoragePermission, false)
        }
    }

    /**
     * When skip is false, the scan guide and deep-link step is posted to run after the current
     * message; when skip is true, nothing happens.
     */
    fun showNotificationGuide(source: String, skip: Boolean) {
        if (!skip) {
            // The next step of the first-run route: the scan guide and the deferred deep link.
            window.decorView.post { showScanGuideAndHandleDeepLink() }
        }
    }

    override fun onDismissed(dialog: DialogFragment) {
    }

    /**
     * Lazily creates the shared KeyValueStore.mmkv with double-checked locking on
     * MmkvInitializer's class. The second null check inside the lock keeps a thread that waited
     * for the lock from creating the store again.
     */
    private fun defaultStore(): MMKV? {
        if (KeyValueStore.mmkv == null) {
            synchronized(MmkvInitializer::class.java) {
                if (KeyValueStore.mmkv == null) {
                    MmkvInitializer.ensureInitialized()
                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                }
            }
        }
        return KeyValueStore.mmkv
    }

    /**
     * Returns the default for an empty key, a missing store or any read error; readInt and
     * readLong below follow the same rule.
     */
    private fun readBoolean(key: String, default: Boolean): Boolean {
        if (TextUtils.isEmpty(key)) return default
        return try {
            val store = defaultStore()
            store?.decodeBool(key, default) ?: default
        } catch (ignore: Throwable) {
            default
        }
    }

    private fun readInt(key: String, default: Int): Int {
        if (TextUtils.isEmpty(key)) return default
        return try {
            val store = defaultStore()
            store?.decodeInt(key, default) ?: default
        } catch (ignore: Throwable) {
            default
        }
    }

    private fun readLong(key: String, default: Long): Long {
        if (TextUtils.isEmpty(key)) return default
        return try {
            val store = defaultStore()
            store?.decodeLong(key, default) ?: default
        } catch (ignore: Throwable) {
            default
        }
    }

    companion object {
        /** The start-up task runs once per process, from the first home screen created. */
        @JvmField
        var startupTaskLaunched = false

        /**
         * Turns the hide-on-scroll behavior on or off. It does nothing when the bar is not in a
         * CoordinatorLayout or has no HideBottomBehavior.
         */
        @JvmStatic
        fun setBottomBarHideEnabled(activity: AllLovePDFReaderHomeActivity, enabled: Boolean) {
            val bottomBar = activity.binding.bottomNavContainer
            val behavior = if (bottomBar.parent is CoordinatorLayout) {
                (bottomBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as? HideBottomBehavior
            } else {
                null
            }
            if (behavior != null) {
                behavior.enabled = enabled
            }
        }

        /**
         * Returns at once when the mode is unchanged. Entering selection swaps the top bar and
         * bottom tabs for the selection bars, clears select-all and shows the PDF action only when
         * the home page shows PDF documents. Refresh and paging in the home page are disabled
         * while selecting, and the current list's adapter switches mode only when that fragment
         * has a context.
         */
        @JvmStatic
        fun setSelectionMode(activity: AllLovePDFReaderHomeActivity, enabled: Boolean) {
            if (activity.selectionMode != enabled) {
                activity.selectionMode = enabled
                val binding = activity.binding
                val normal = !enabled
                binding.topBar.visibility = if (normal) View.VISIBLE else View.GONE
                binding.bottomTabLayout.visibility = if (normal) View.VISIBLE else View.GONE
                val selectionTopBar = binding.selectionTopBar
                selectionTopBar.root.visibility = if (enabled) View.VISIBLE else View.GONE
                val selectionBottomBar = binding.selectionBottomBar
                selectionBottomBar.root.visibility = if (enabled) View.VISIBLE else View.GONE
                if (enabled) {
                    selectionTopBar.ivSelectAll.isSelected = false
                    val current = activity.homeFragment
                    val isPdf = if (current != null) current.currentDocType == DocType.PDF else false
                    selectionBottomBar.pdfAction.visibility = if (isPdf) View.VISIBLE else View.GONE
                }
                val home = activity.homeFragment
                if (home != null) {
                    val refreshLayout = home.binding?.refreshLayout
                    refreshLayout?.isEnabled = normal
                    val pager = home.binding?.pager
                    pager?.setEnableScroll(normal)
                    val listFragment = home.currentPage()
                    if (listFragment != null && listFragment.context != null) {
                        listFragment.adapter?.setSelectionMode(enabled)
                    }
                }
            }
        }

        /**
         * Builds an explicit intent to this activity carrying the widget extras, the source's data
         * and type, and its from extra. If starting throws, the same extras are applied again and
         * the start is tried once more; a second failure shows a toast and is recorded.
         */
        @JvmStatic
        fun start(context: Context, intent: Intent?) {
            val target = Intent(context, AllLovePDFReaderHomeActivity::class.java)
            if (intent != null) {
                AllLovePDFQuickEntranceWidget.WidgetIntentHelper.copyWidgetExtras(intent, target)
            }
            try {
                if (intent != null) {
                    val data = intent.data
                    if (data != null) {
                        target.setDataAndType(data, intent.type)
                    }
                    val source = intent.getStringExtra("from")
                    if (source != null) {
                        target.putExtra("from", source)
                    }
                }
                context.startActivity(target)
            } catch (e: Throwable) {
                try {
                    if (intent != null) {
                        val data = intent.data
                        if (data != null) {
                            target.setDataAndType(data, intent.type)
                        }
                        val source = intent.getStringExtra("from")
                        if (source != null) {
                            target.putExtra("from", source)
                        }
                    }
                    context.startActivity(target)
                } catch (e2: Throwable) {
                    ToastUtils.showLong(context.getString(2131821321))
                    CrashlyticsManager.getInstance().recordException(e2)
                }
            }
        }
    }
}
