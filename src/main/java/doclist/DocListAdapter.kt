/*
 * Extends the document list adapter so that, for users without a subscription, placeholder rows
 * are placed among the documents and native ads are loaded into them. replaceItems inserts
 * EmptyDocItem placeholders, and getItemViewType and onCreateViewHolder turn them into
 * DocViewHolder rows, which wait in attachedHolders until loading is allowed. The scroll listener,
 * setVisible and scheduleRefresh (through RefreshAction) drain that queue via loadPendingHolders,
 * but only while scrollState is idle and visible is true. Each holder limits itself to one load
 * per loadIntervalMillis, and a pendingAdInterval takes effect only at the next list update or
 * when the list becomes visible.
 */
package doclist

import android.graphics.Rect
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.event.ScanSourceFlags
import com.tencent.mmkv.MMKV
import docentry.DocItem
import docentry.EmptyDocItem
import app.reader.ReaderConfig
import app.util.removeWhere
import app.common2.DocType
import app.common2.KeyValueStore
import app.databinding.FrameSplitBinding
import kotlin.math.min
import app.storage.MmkvInitializer
import app.ad.NativeAdLoader

class DocListAdapter(fragment: FragmentActivity, docType: DocType, listener: DocListAdapter2.DocListListener) :
    DocListAdapter2(fragment, 1, listener) {
    /**
     * Payload labels; in bind, any non-empty payload clears the throttle whatever its value.
     */
    private val autoLabel: String = "auto"
    val forciblyLabel: String = "forcibly"
    /**
     * View type returned for EmptyDocItem rows; every other row uses 0 and is built by the base
     * adapter.
     */
    private val adViewType: Int = 1
    /**
     * Set on attach; its handler and post queue carry the deferred ad loads.
     */
    var recyclerView: RecyclerView? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    @JvmField
    var scrollState: Int = 0
    @JvmField
    var visible: Boolean = false
    /**
     * Minimum gap in milliseconds between two ad loads of the same holder, checked by isThrottled.
     */
    private val loadIntervalMillis = 5000

    /**
     * Number of documents between placeholders; the init block below overwrites it.
     */
    var adInterval: Int = 8
    /**
     * A positive value replaces adInterval at the next setItemsAndMode call or when the list turns
     * visible; -1 means nothing is pending.
     */
    var pendingAdInterval: Int = -1
    /**
     * Built on first access in loadAd, which casts the result to
     * NativeAdLoader.NativeViewProvider.
     */
    private val helper = lazy(ModelCreator(fragment, this))

    // The ad interval can be overridden through MMKV; 8 is the fallback.
    init {
        var interval = 8
        val key = "key_remote_file_l"
        if (!TextUtils.isEmpty(key)) {
            try {
                // Double-checked locking, so MMKV is set up only once even when adapters are built
                // on several threads.
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                val mmkv = KeyValueStore.mmkv
                if (mmkv != null) {
                    // A stored zero or negative value falls back to 8, which also keeps the modulo
                    // in replaceItems from dividing by zero; any exception above leaves 8 in
                    // place.
                    interval = mmkv.decodeInt(key, 8).takeIf { it > 0 } ?: 8
                }
            } catch (e: Throwable) {
            }
        }
        adInterval = interval
    }

    /**
     * Ad holders waiting for a load; a holder leaves the set when it detaches or when loadAd
     * reports it handled.
     */
    val attachedHolders = androidx.collection.ArraySet<DocViewHolder>()
    /**
     * A single instance that also serves as the message token, so scheduleRefresh can cancel an
     * earlier post.
     */
    private val refreshTask = RefreshAction(this)

    /**
     * Subscribers get the list unchanged. Otherwise a placeholder follows each document whose
     * index is divisible by adInterval: with 10 documents and adInterval 8, placeholders follow
     * indexes 0 and 8, giving 12 rows with placeholders at positions 1 and 10. An empty list still
     * yields one placeholder row.
     */
    override fun replaceItems(list: List<DocItem>) {
        items.clear()

        if (ReaderConfig.subscribed) {
            items.addAll(list)
        } else {
            list.forEachIndexed { itemIdx, item ->
                items += item
                if (itemIdx % adInterval == 0) {
                    items += EmptyDocItem.EMPTY
                }
            }
            if (items.isEmpty()) items += EmptyDocItem.EMPTY
        }
    }

    override fun setItemsAndMode(list: List<DocItem>, viewMode: Int) {
        // The new interval is applied before super rebuilds the rows, so the placeholders are
        // spaced with it; queued holders are dropped at the same time.
        if (pendingAdInterval > 0) {
            adInterval = pendingAdInterval
            pendingAdInterval = -1
            attachedHolders.clear()
        }
        super.setItemsAndMode(list, viewMode)
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is EmptyDocItem) {
            adViewType
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocListAdapter2.DocClass {
        return if (viewType == adViewType) {
            val inflater = LayoutInflater.from(parent.context)
            // The root must be a FrameLayout, as the cast below requires; it serves as both the
            // binding root and the frame.
            val view = inflater.inflate(2131558778, parent, false)
                ?: throw NullPointerException("rootView")
            val layout = view as FrameLayout
            val frame = FrameSplitBinding(layout, layout)
            DocViewHolder(inflater, frame)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Does nothing before the adapter is attached. With 12 rows and adInterval 8 it notifies
     * position 0, then the loop visits 2 and 11, notifying positions 2 to 9 and position 11.
     */
    fun notifyAdsChanged() {
        recyclerView ?: return
        val count = itemCount
        if (count >= 2) notifyItemChanged(0)
        if (count >= 3) {
            for (pos in 2 until count step adInterval + 1) {
                notifyItemRangeChanged(pos, min(adInterval, count - pos))
            }
        }
    }

    fun scheduleRefresh() {
        // A missing handler means the view is not attached, so nothing is scheduled.
        val handler = recyclerView?.handler ?: return
        // Cancels any earlier post tagged with refreshTask, so at most one refresh waits in the
        // queue.
        handler.removeCallbacksAndMessages(refreshTask)
        // Posting at the current uptime runs the refresh from the message queue after messages
        // already due, not inline.
        handler.postAtTime(Runnable { refreshTask() }, refreshTask, SystemClock.uptimeMillis())
    }

    fun setVisible(visible: Boolean) {
        val prevVisible = this.visible
        this.visible = visible

        // Becoming visible with a pending interval rebuilds the rows: placeholders are stripped
        // and reinserted with the new spacing, then the whole list is redrawn.
        if (!prevVisible && visible && pendingAdInterval > 0) {
            adInterval = pendingAdInterval
            pendingAdInterval = -1
            attachedHolders.clear()

            val list = items
            if (list.removeWhere(AdFilter)) {
                // A copy is needed because replaceItems clears items, and items is the same list
                // as list.
                val newList = ArrayList(list)
                replaceItems(newList)
            }
            notifyDataSetChanged()
        } else if (visible && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            scheduleRefresh()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The listener is kept in scrollListener so onDetachedFromRecyclerView can remove it.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Ignore
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val prevState = this@DocListAdapter.scrollState
                this@DocListAdapter.scrollState = newState
                // Loading is triggered only at the moment a scroll comes to rest, and only while
                // the list is visible.
                if (prevState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE && this@DocListAdapter.visible) {
                    loadPendingHolders(this@DocListAdapter)
                }
            }
        }.also { scrollListener = it })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
    }

    override fun onViewDetachedFromWindow(holder: DocListAdapter2.DocClass) {
        super.onViewDetachedFromWindow(holder)
        // Detached ad rows leave the load queue, so rows off the window are not loaded.
        if (holder is DocListAdapter.DocViewHolder) {
            attachedHolders.remove(holder)
        }
    }

    override fun onViewAttachedToWindow(holder: DocListAdapter2.DocClass) {
        super.onViewAttachedToWindow(holder)
        if (holder is DocListAdapter.DocViewHolder) {
            // Every attached ad holder is queued, but a refresh is scheduled only when loading
            // could run right now.
            val loadThis = scrollState == RecyclerView.SCROLL_STATE_IDLE && visible
            attachedHolders.add(holder)
            if (loadThis) scheduleRefresh()
        }
    }

    /**
     * Row holding one ad placeholder; it is also a Runnable, so bind can post a load for itself.
     * lastLoadTime stays 0 until an ad is returned.
     */
    inner class DocViewHolder(
        private val inflater: LayoutInflater,
        frame: FrameSplitBinding,
    ) :
        DocListAdapter2.DocClass(frame), Runnable {
        private val binding: androidx.viewbinding.ViewBinding = frame
        @JvmField
        var lastLoadTime: Long = 0

        private val visibleRect = Rect()
        /**
         * Passed as the callback of each loadNativeAd request this holder makes.
         */
        private val loadCallback = ConvertProgressCallback(this)

        override fun bind(entry: DocItem, index: Int, payloads: MutableList<Any>) {
            // Without payloads, a rebind within loadIntervalMillis of the last load does nothing;
            // any payload resets lastLoadTime so the throttle no longer applies.
            if (payloads.isEmpty() && isThrottled()) return
            if (payloads.isNotEmpty()) {
                val label = payloads.first() as? String
                if (label != null) {
                    label == autoLabel
                }
                lastLoadTime = 0
            }

            val baseContext = binding.root
            // An attached row loads on a later looper pass when the list is idle and visible, and
            // otherwise waits in attachedHolders.
            if (baseContext.isAttachedToWindow) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && visible) {
                    recyclerView?.post(this)
                } else {
                    attachedHolders.add(this)
                }
            } else if (baseContext is ViewGroup) {
                // A detached row gets fresh content: its children are replaced and the required
                // child views are checked.
                lastLoadTime = 0
                baseContext.removeAllViews()
                val contentView = inflater.inflate(2131558801, baseContext, false)
                baseContext.addView(contentView)
                // The ad card must contain all of its required child views.
                var missingId = 2131361866
                // missingId always holds the ID being checked next, so the exception names the
                // first absent view.
                if (androidx.viewbinding.ViewBindings.findChildViewById<CardView>(contentView, 2131361866) != null) {
                    missingId = 2131361869
                    if (androidx.viewbinding.ViewBindings.findChildViewById<View>(contentView, 2131361869) != null) {
                        missingId = 2131361870
                        if (androidx.viewbinding.ViewBindings.findChildViewById<View>(contentView, 2131361870) != null) {
                            missingId = 2131362446
                            if (androidx.viewbinding.ViewBindings.findChildViewById<CardView>(contentView, 2131362446) != null) {
                                missingId = 2131362448
                                if (androidx.viewbinding.ViewBindings.findChildViewById<CardView>(contentView, 2131362448) != null) {
                                    // All checks passed; the cast requires a ConstraintLayout root
                                    // before returning.
                                    contentView as ConstraintLayout
                                    return
                                }
                            }
                        }
                    }
                }
                val resourceName = contentView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        }

        /**
         * Returns false only when the row has no visible area on screen, and queues the row again
         * so loadPendingHolders keeps it; otherwise it returns true. When scannerFlag is set and
         * deepLinkFlag is clear, no ad is requested and lastLoadTime resets to 0; otherwise a
         * non-null result from loadNativeAd starts the throttle window.
         */
        fun loadAd(adBuilt: Boolean): Boolean {
            val contextMustBe = itemView
            if (contextMustBe is ViewGroup) {
                val ready =
                    ScanSourceFlags.scannerFlag && !ScanSourceFlags.deepLinkFlag
                // getGlobalVisibleRect returns false when no part of the view is on screen.
                if (contextMustBe.getGlobalVisibleRect(visibleRect).not()) {
                    attachedHolders += this@DocViewHolder
                    return false
                }
                val ad = if (ready) null else
                    NativeAdLoader.loadNativeAd(
                        this@DocListAdapter.activity,
                        contextMustBe,
                        helper.value as NativeAdLoader.NativeViewProvider,
                        "filelist",
                        adBuilt,
                        loadCallback
                    )
                lastLoadTime = if (ad != null) System.currentTimeMillis() else 0
            }
            return true
        }

        override fun run() {
            // Checks the throttle again, because time may pass between posting and running.
            if (!isThrottled()) {
                loadAd(true)
            }
        }

        /**
         * With lastLoadTime 0 this is false; after a load at 1000 ms it is true at 4000 ms (gap
         * 3000) and false at 6500 ms (gap 5500).
         */
        fun isThrottled(): Boolean = System.currentTimeMillis() - lastLoadTime < loadIntervalMillis
    }

    companion object {
        /**
         * Tries each queued holder once: holders that are detached, throttled or off-screen stay
         * queued, and the rest are removed after loadAd.
         */
        fun loadPendingHolders(adapter: DocListAdapter) {
            val it = adapter.attachedHolders.iterator()

            while (it.hasNext()) {
                val holder = it.next() ?: continue
                if (holder.itemView.isAttachedToWindow && !holder.isThrottled()) {
                    if (holder.loadAd(true)) {
                        it.remove()
                    }
                }
            }
        }
    }
}
