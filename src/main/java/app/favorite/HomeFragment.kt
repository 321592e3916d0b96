/*
 * Hosts a four-page pager of document-list fragments, one per DocType, and coordinates their
 * loading and filtering. initData builds the pager adapter and restores the last tab from the MMKV
 * store. onViewModelReady checks storage permission and, when a stored flag is set, calls
 * checkDetectedImages, which launches HomeLoadCoroutine. That coroutine calls back into
 * setLoadingState, which posts a forced setFilterType across every page. filterType is shared
 * state: setFilterType writes it, the event-bus observers and onResume read it, and pendingRefresh
 * defers a forced reload until the fragment resumes.
 */
package app.favorite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.CounterViewModel
import app.base2.BaseFragment
import app.common2.DocType
import app.common2.KeyValueStore
import app.common2.PermissionChecks
import app.databinding.IncludedHeaderBinding
import app.databinding.ProgressPagerBinding
import app.databinding.ScrollListBinding
import app.event.IntHolder
import app.event.InterstitialCache
import app.eventbus.EventBus
import app.storage.MmkvInitializer
import app.util.ViewUtilsKt
import com.selravex.allpdf.view.ui.widget.CustomViewPager
import com.selravex.allpdf.view.ui.widget.TouchSwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.tencent.mmkv.MMKV
import doclist.TabLayoutHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Home screen host: paged document-type lists with toolbar filtering. */
class HomeFragment : BaseFragment<CounterViewModel, ProgressPagerBinding>() {

    companion object {
        const val DEFAULT_DOC_TYPE = 0
    }

    /** Callbacks into the hosting activity for navigation and chrome changes. */
    interface HomeCallback {
        /**
         * Called with true when storage permission is missing, and with false from
         * setLoadingState.
         */
        fun setEmptyState(empty: Boolean)
        /**
         * Receives the pager and the restored DocType code right after initData has selected that
         * page.
         */
        fun onTabRestored(pager: CustomViewPager, docType: Int)
        /**
         * Triggered both by the swipe-to-refresh gesture and by tapping the permission header.
         */
        fun onRefreshRequested()
    }

    /**
     * Set in onAttach only when the context implements HomeCallback; every call site uses a safe
     * call, so a host without it simply gets no callbacks.
     */
    var listener: HomeCallback? = null
    /**
     * Set by the first initData; together with an attached pager adapter it turns later initData
     * calls into no-ops.
     */
    private var initialized = false
    /**
     * Raised by InterstitialCache events and consumed in onResume, which runs one forced reload
     * and clears it.
     */
    private var pendingRefresh = false
    /**
     * Last filter mode applied to the pages; only mode 1 allows swipe-to-refresh, see
     * setFilterType.
     */
    private var filterType = 1
    @JvmField
    var currentDocType = DocType.PDF
    @JvmField
    val docTypes: Array<DocType> =
        arrayOf(DocType.PDF, DocType.WORD, DocType.EXCEL, DocType.PPT)
    @JvmField
    val pageFragments = arrayOfNulls<DocumentListFragment>(4)

    override fun inflateBinding(
        inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean
    ): ProgressPagerBinding {
        // Inflated without attaching; each child below is then looked up by ID, and a missing one
        // fails at once with the resource name in the message.
        val view = inflater.inflate(2131558769, parent, false)
        val headerView = ViewBindings.findChildViewById<View>(view, 2131362801)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362801)
            )
        // Every child of the included header is required, even those the binding does not keep.
        val headerContent = ViewBindings.findChildViewById<View>(headerView, 2131362472)
            ?: throw NullPointerException(
                "Missing required view with ID: " + headerView.resources.getResourceName(2131362472)
            )
        // These results are discarded: the lookups only assert that the views are present.
        ViewBindings.findChildViewById<AppCompatImageView>(headerView, 2131362708)
            ?: throw NullPointerException(
                "Missing required view with ID: " + headerView.resources.getResourceName(2131362708)
            )
        ViewBindings.findChildViewById<RelativeLayout>(headerView, 2131363202)
            ?: throw NullPointerException(
                "Missing required view with ID: " + headerView.resources.getResourceName(2131363202)
            )
        ViewBindings.findChildViewById<AppCompatTextView>(headerView, 2131363390)
            ?: throw NullPointerException(
                "Missing required view with ID: " + headerView.resources.getResourceName(2131363390)
            )
        ViewBindings.findChildViewById<MaterialButton>(headerView, 2131363412)
            ?: throw NullPointerException(
                "Missing required view with ID: " + headerView.resources.getResourceName(2131363412)
            )
        ViewBindings.findChildViewById<AppCompatTextView>(headerView, 2131363492)
            ?: throw NullPointerException(
                "Missing required view with ID: " + headerView.resources.getResourceName(2131363492)
            )
        // The header binding keeps only its root layout and the content view.
        val header = IncludedHeaderBinding(headerView as ConstraintLayout, headerContent)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363170)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131363170)
            )
        val linearProgress = ViewBindings.findChildViewById<LinearProgressIndicator>(view, 2131363225)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131363225)
            )
        val refreshLayout = ViewBindings.findChildViewById<TouchSwipeRefreshLayout>(view, 2131363308)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131363308)
            )
        val pager = ViewBindings.findChildViewById<CustomViewPager>(view, 2131363537)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131363537)
            )
        val overlayView = ViewBindings.findChildViewById<View>(view, 2131363538)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131363538)
            )
        return ProgressPagerBinding(
            view as RelativeLayout, header, progressBar, linearProgress,
            refreshLayout, pager, overlayView
        )
    }

    override fun observeToasts() {
        super.observeToasts()
        // An event with value 2 is ignored unless the current filter is 2; any other event only
        // marks a pending forced reload, which runs at the next onResume. Example: value 2 while
        // filterType is 1 is ignored, while filterType is 2 it sets pendingRefresh.
        EventBus.get().observe(
            this@HomeFragment,
            InterstitialCache::class.java.name,
            Dispatchers.Main.immediate
        ) { bridge: InterstitialCache ->
            if (bridge.value == 2 && filterType != 2) {
                return@observe
            }
            pendingRefresh = true
        }
        // Offers a new ad interval to each existing page adapter as pendingAdInterval, only when
        // it is positive and differs from the adapter's adInterval; e.g. 5 against a current 5
        // does nothing, and 0 is always ignored.
        EventBus.get().observe(
            this@HomeFragment,
            IntHolder::class.java.name,
            Dispatchers.Main.immediate
        ) { value: IntHolder ->
            for (fragment in pageFragments) {
                if (fragment != null) {
                    val newValue = value.value
                    val watermark = fragment.adapter
                    if (watermark != null && newValue > 0 && newValue != watermark.adInterval) {
                        watermark.pendingAdInterval = newValue
                    }
                }
            }
        }
    }

    override fun onViewModelReady() {
        val context = getContext() ?: return
        var isUploaded = false
        if (!android.text.TextUtils.isEmpty("key_main_route_end")) {
            try {
                // The shared MMKV instance is created lazily under a lock on MmkvInitializer, with
                // a second null check so that concurrent callers create it once; any failure
                // leaves the flag false.
                var kv = KeyValueStore.mmkv
                if (kv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        kv = KeyValueStore.mmkv
                        if (kv == null) {
                            MmkvInitializer.ensureInitialized()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                            kv = KeyValueStore.mmkv
                        }
                    }
                }
                val store = kv
                if (store != null) {
                    isUploaded = store.decodeBool("key_main_route_end", false)
                }
            } catch (ignored: Throwable) {
                // best-effort
            }
        }
        val hasPermission = PermissionChecks.hasStoragePermission(context)
        // A load starts only when the stored flag is true; the permission state is passed on so
        // the loader knows whether it may scan.
        if (isUploaded) {
            checkDetectedImages(hasPermission)
        }
        // Without permission the host is told the list is empty; the header and swipe-to-refresh
        // then follow the same permission state.
        if (!hasPermission) {
            listener?.setEmptyState(true)
        }
        updateEmptyState(hasPermission)
        binding?.refreshLayout?.isEnabled = hasPermission
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Guards against a second call, so the adapter and listeners are attached once per
        // fragment view.
        if (initialized && binding?.pager?.adapter != null) return
        initialized = true
        binding?.let { pagerBinding ->
            val pager = pagerBinding.pager
            pager.setEnableScroll(true)
            pager.setSmoothScroll(false)
            // Keeps all four pages alive, so each page fragment and its filter mode stay in memory
            // across tab switches.
            pager.offscreenPageLimit = docTypes.size
            pager.adapter = TabLayoutHelper(
                childFragmentManager,
                docTypes.size,
                TabFragmentListener(this@HomeFragment, pager, pagerBinding)
            )
            pager.addOnPageChangeListener(PageChangeListener(this@HomeFragment))

            var stored = ""
            if (!android.text.TextUtils.isEmpty("key_home_last_doc_type")) {
                try {
                    // Same lazy MMKV setup as in onViewModelReady, here reading the stored tab
                    // name.
                    var kv = KeyValueStore.mmkv
                    if (kv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            kv = KeyValueStore.mmkv
                            if (kv == null) {
                                MmkvInitializer.ensureInitialized()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                                kv = KeyValueStore.mmkv
                            }
                        }
                    }
                    kv?.decodeString("key_home_last_doc_type", "")?.let { stored = it }
                } catch (ignored: Throwable) {
                    // best-effort
                }
            }
            // The stored string must match a DocType constant name exactly; an empty or unknown
            // value makes valueOf throw, so the tab falls back to PDF.
            var savedType: DocType? = try {
                DocType.valueOf(stored)
            } catch (e: Throwable) { null }
            if (savedType == null) {
                savedType = DocType.PDF
            }
            // The enum code is used directly as the pager index, so it has to stay within the four
            // pages of the adapter.
            pagerBinding.pager.currentItem = savedType.code
            listener?.onTabRestored(pagerBinding.pager, savedType.code)
        }
        binding?.refreshLayout?.apply {
            setOnRefreshListener { listener?.onRefreshRequested() }
            // Gesture distances are given in dp and converted with this view's metrics: 120 dp to
            // trigger a refresh, and an 80 dp end position for the spinner.
            setDistanceToTriggerSync(ViewUtilsKt.dpToPxFromView(120, this))
            setProgressViewEndTarget(true, ViewUtilsKt.dpToPxFromView(80, this))
        }
    }

    /** The currently visible pager page's document-list fragment, or null. */
    fun currentPage(): DocumentListFragment? {
        val pagerBinding = binding ?: return null
        val index = pagerBinding.pager.currentItem
        // Also returns null when the slot for the current index has not been filled.
        return pageFragments[index]
    }

    /** Toggles the loading indicators and notifies the host of the empty state. */
    fun setLoadingState(loading: Boolean) {
        binding?.let { pagerBinding ->
            // Once loaded, every page reloads its list in the current filter mode.
            pagerBinding.pager.post(Runnable { setFilterType(filterType, true) })
            // Both the refresh spinner and the progress bar are hidden whatever the flag is; only
            // the linear indicator depends on it, being hidden for true and shown for false.
            pagerBinding.refreshLayout.isRefreshing = false
            pagerBinding.progressBar.visibility = View.GONE
            pagerBinding.linearProgress.visibility =
                if (loading) View.GONE else View.VISIBLE
        }
        listener?.setEmptyState(false)
    }

    /** Applies a filter mode (and optional forced reload) to every page fragment. */
    fun setFilterType(mode: Int, force: Boolean) {
        // The mode is stored before the binding check, so a call made while the view is gone still
        // applies at the next forced reload from onResume or setLoadingState.
        filterType = mode
        val pagerBinding = binding ?: return
        val fragment = pageFragments
        var hasPermission = false
        val context = getContext()
        if (context != null) {
            hasPermission = PermissionChecks.hasStoragePermission(context)
            // Swipe-to-refresh is enabled only with permission and in mode 1; e.g. mode 2 with
            // permission disables it, and without a context it stays disabled.
            hasPermission = hasPermission && mode == 1
        }
        pagerBinding.refreshLayout.isEnabled = hasPermission
        for (page in fragment) {
            if (page != null) {
                // Pages already in this mode are skipped unless forced, so repeating
                // setFilterType(1, false) does nothing.
                if (page.filterMode == mode && !force) {
                    continue
                }
                page.filterMode = mode
                // A page whose view is gone only records the mode in filterMode.
                if (page.binding != null) {
                    page.setFilterMode(mode)
                }
                // On a non-forced change, a page with items gets recyclerView.scrollToPosition(0). Forced
                // reloads and empty lists skip this call.
                if (!force && page.getContext() != null) {
                    val items = page.adapter
                    val count = if (items != null) items.itemCount else 0
                    if (count > 0) {
                        val scrollBinding = page.binding as? ScrollListBinding
                        scrollBinding?.recyclerView?.scrollToPosition(0)
                    }
                }
            }
        }
    }

    /** Loads (or reloads) the document collections from the local store. */
    fun checkDetectedImages(hasPermission: Boolean) {
        // With permission, the current time is written under the key only if it is absent, so the
        // first timestamp is kept; if the lookup throws, skip stays false and the time is written
        // again.
        if (hasPermission) {
            var skip = false
            val key = "key_detected_images_last_time"
            if (!android.text.TextUtils.isEmpty(key)) {
                try {
                    skip = KeyValueStore.getInstance()?.containsKey(key) ?: false
                } catch (ignored: Throwable) {
                    // best-effort
                }
            }
            if (!skip) {
                KeyValueStore.putLong(System.currentTimeMillis(), key)
            }
        }
        // Without an attached context nothing is shown or launched.
        val attachedContext = getContext() ?: return
        binding?.let { pagerBinding ->
            pagerBinding.progressBar.visibility = View.VISIBLE
            pagerBinding.refreshLayout.isEnabled = hasPermission
            // Posted to the pager's queue, so it runs on a later main-thread turn independent of
            // the coroutine below and also triggers a forced filter reload.
            pagerBinding.pager.post(Runnable { setLoadingState(true) })
        }
        // Tied to the fragment's lifecycleScope, so the load is cancelled when that lifecycle is
        // destroyed.
        lifecycleScope.launch {
            HomeLoadCoroutine(
                hasPermission,
                attachedContext,
                this@HomeFragment
            ).run()
        }
    }

    /** Shows or hides the permission-request header for the given state. */
    fun updateEmptyState(hasPermission: Boolean) {
        binding?.let { pagerBinding ->
            if (pagerBinding.header != null) {
                val rootLayout = pagerBinding.header.root
                rootLayout.visibility = if (hasPermission) View.GONE else View.VISIBLE
                // hasOnClickListeners keeps the listener from being set again on later calls.
                if (!hasPermission && !rootLayout.hasOnClickListeners()) {
                    rootLayout.setOnClickListener { listener?.onRefreshRequested() }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing HomeCallback becomes the listener; otherwise it keeps its
        // earlier value.
        if (context is HomeCallback) {
            listener = context
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            // The flag is cleared before the reload, so each pending event triggers at most one
            // forced reload.
            pendingRefresh = false
            setFilterType(filterType, true)
        }
    }
}
