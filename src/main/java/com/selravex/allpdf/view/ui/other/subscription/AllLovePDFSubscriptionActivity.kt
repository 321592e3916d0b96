/*
 * Runs the subscription screen: it shows the weekly, monthly and yearly plans, starts a purchase
 * or a restore, and records analytics events along the way. The view model owns the state: the
 * selected plan, the loading flag, the purchase source, and the purchased, priceLoaded and
 * retainShown flags. The activity observes that state to update the layout. On start, onViewReady
 * loads page data and the account, then asks the billing connection for product details of the
 * plans returned by the token call. subscribe builds purchase parameters from the selected plan
 * and the stored user id. Its callback either finishes the screen on success or opens a retain
 * dialog once, whose reply comes back through the event bus and calls subscribe again.
 */
package com.selravex.allpdf.view.ui.other.subscription

import app.login.LoginSessionManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.activity.BaseActivity
import billing.BillingManager
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.ui.AllLovePDFReaderSplashActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.tencent.mmkv.MMKV
import app.databinding.AllLoveBinding
import app.databinding.ToolbarPanel
import app.device.DeviceInfo
import app.dialog.ActionDialog
import app.dialog.RetainDialogFragment
import app.event.StringHolder
import app.eventbus.EventBus
import ext.click
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.NetworkUtils
import app.billing.SubscriptionPlan
import purchase.ProductParams
import purchase.PurchaseParams
import app.storage.MmkvInitializer
import app.common2.Analytics
import app.common2.ApiClient
import app.common2.ItemListenerAdapter
import app.common2.KeyValueStore
import app.common2.ItemRegistry
import app.request.RequestUtils
import app.common2.PayItemsLoader
import util.SkuDetailsQuery
import vip.GradientShaderFactory
import app.subscription.SubscriptionViewModel

class AllLovePDFSubscriptionActivity : BaseActivity<SubscriptionViewModel, AllLoveBinding>() {
    /**
     * Event name shared by onViewReady and onDestroy; its value tells why the page looked
     * degraded, such as "no_net", "no_google", "price_is_null" or "no_price".
     */
    val pageShowEvent = "vip_page_show"

    @SuppressLint("SetTextI18n")
    override fun observeToast() {
        super.observeToast()

        // Null emissions are ignored. The button row's elevation is set to 0 while the loading
        // overlay is visible and is restored from a dimension resource when it hides.
        viewModel.loading.observe(this) { show ->
            show?.let {
                binding.loading.root.visibility = if (show) View.VISIBLE else View.GONE
                if (show) {
                    binding.llButtons.elevation = 0f
                } else {
                    binding.llButtons.elevation = resources.getDimension(2131165676)
                }
            }
        }

        // Reply from the retain dialog: the holder's value is joined to the plan period, so a
        // value "x" with a monthly plan (type 3) gives "x_month". The call is skipped once the
        // activity is finishing.
        val onRetain: (StringHolder) -> Unit = {
            if (!isFinishing) {
                var sku = it.value + "_"
                // No selected plan counts as the weekly one
                sku += when (viewModel.selectedPlan?.type ?: 2) {
                    2 -> "week"
                    3 -> "month"
                    else -> "year"
                }
                Analytics.sendEvent("vip_subscription_continue_by_retain", sku)
                subscribe(sku)
            }
        }
        // Listens for StringHolder events on the main dispatcher with this activity as lifecycle
        // owner, so replies arrive only while the screen is alive.
        EventBus.get().observe(
            this,
            StringHolder::class.java.name,
            Dispatchers.Main.immediate,
            onRetain
        )

        // Builds two "label:value(detail)" lines from the emitted price data and shows them in an
        // action dialog whose callback holds this activity.
        viewModel.priceDialog.observe(this) {
            it?.let {
                val firstPrice =
                    "${getString(2131821107)}:${it.firstValue}(${it.firstDetail})"
                val secondPrice =
                    "${getString(2131821106)}:${it.secondValue}(${it.secondDetail})"


                ActionDialog(
                    firstPrice,
                    secondPrice,
                    ActionCallback(this),
                ).showSafely(supportFragmentManager)
            }
        }

        // Fills the disclaimer template by putting the plan name in place of "$1" and the price in
        // place of "$2". A null price becomes empty, and nothing changes while no plan is
        // selected.
        viewModel.planChanged.observe(this) {
            viewModel.selectedPlan?.let { plan ->
                val planStr = when (plan.type) {
                    2 -> getString(2131821099)
                    3 -> getString(2131821095)
                    else -> getString(2131821100)
                }
                val str = getString(2131821101)
                    .replace(oldValue = "\$1", newValue = planStr)
                    .replace(oldValue = "\$2", newValue = plan.price.orEmpty())
                binding.tvDisclaimer.text = str
            }
        }
        // The remaining observers copy non-null values straight into the status row visibility and
        // the two note texts.
        viewModel.statusVisible.observe(this) {
            it?.let {
                binding.llStatus.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        viewModel.noteFirst.observe(this) {
            it?.let {
                binding.tvNoteFirst.text = it
            }
        }
        viewModel.noteSecond.observe(this) {
            it?.let {
                binding.tvNoteSecond.text = it
            }
        }
    }

    /**
     * The missing-network and missing-Play-services cases are only reported and toasted; loading
     * still goes ahead in both.
     */
    override fun onViewReady() {
        val hasNet = NetworkUtils.isConnected()

        if (!hasNet) {
            Analytics.sendEvent(pageShowEvent, "no_net")
            ToastUtils.showLong(getString(2131820949))

        } else if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS
        ) {
            Analytics.sendEvent(pageShowEvent, "no_google")
        }

        val model = viewModel
        // Page data loads on the IO dispatcher inside the view model scope, so it is cancelled
        // with the view model rather than with this activity.
        model.viewModelScope.launch(Dispatchers.IO) { model.loadPageData() }
        ItemRegistry.initialize(applicationContext)
        // The source extra is the one Launcher.start writes, and it is later sent with the success
        // analytics.
        viewModel.source = intent.getStringExtra("SOURCE_VIP_TAG")
        if (!LoginSessionManager.hasValidLogin()) {
            val accountModel = viewModel
            accountModel.viewModelScope.launch(Dispatchers.IO) { accountModel.loadAccount() }
        }
        // The loader receives the plan list. A null list is only reported. A list whose plans all
        // lack product ids sends no query at all.
        ApiClient.getToken(PayItemsLoader { plans: List<SubscriptionPlan>? ->
            val activity = this
            if (plans != null) {
                val productIds = plans.mapNotNullTo(ArrayList<String>()) { it.productId }
                if (productIds.isNotEmpty()) {
                    val query = SkuDetailsQuery(
                        productIds,
                        SubscriptionDetailsCallback(
                            activity,
                            plans
                        )
                    )
                    // startConnection is called first. If the client is already connected the
                    // query runs now; otherwise it waits in pendingTasks, and the contains check
                    // stops an equal query from being added twice.
                    val connection = BillingManager.client.connection
                    connection.startConnection()
                    if (connection.connected) {
                        connection.enqueue(query)
                    } else {
                        // Queued until the billing connection is ready
                        val pending = connection.pendingTasks
                        if (!pending.contains(query)) {
                            pending.add(query)
                        }
                    }
                }
            } else {
                Analytics.sendEvent(pageShowEvent, "price_is_null")
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // The close button simply finishes, which also plays the exit transition in finish.
        binding.ivClose.setOnClickListener { finish() }
        arrayOf(
            binding.tvBenefit1,
            binding.tvBenefit2,
            binding.tvBenefit3,
            binding.tvBenefit4
        ).forEach {
            // Adds a "· " bullet to each benefit line's existing layout text.
            it.text = "· ${it.text}"
        }


        // Plan keys 2, 3 and 6 map to the week, month and year panels through planFor.
        // setPlanLabel gives each its title, and keys without a panel are skipped.
        arrayOf(2, 3, 6).forEach { key ->
            val binding = planFor(key)
            if (binding != null) {
                setPlanLabel(binding, key)
            }
        }

        // Restore first checks the active network through ConnectivityManager. Any exception
        // during that check counts as offline.
        binding.btnRestore.click {
            Analytics.sendEventWithoutValue(Analytics.INSTANCE, "restore_sub_click")
            val model = viewModel
            val context = ApplicationAllLovePDF.appContext()
            val networkAvailable = try {
                val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                val activeNetworkInfo = (systemService as ConnectivityManager).activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isAvailable
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
            if (networkAvailable) {
                // The loading flag is set before the restore starts on the IO dispatcher, so the
                // overlay shows at once.
                model.loading.value = true
                model.viewModelScope.launch(Dispatchers.IO) { model.restorePurchases() }
            } else {
                model.showMessage(2131820949)
            }
        }

        binding.btnSubscribe.click {
            // An empty sku marks a direct purchase, so no "by_retain" success event is sent for
            // it.
            subscribe("")
        }
    }

    override fun createBinding() = AllLoveBinding.inflate(layoutInflater)

    /**
     * Assigns the freshly inflated binding before returning its root, and sets the
     * light-status-bar flag so status bar icons are drawn dark.
     */
    override fun inflateRoot() = createBinding().run {
        binding = this
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        root
    }

    @SuppressLint("WrongConstant")
    fun shouldOverrideTransition(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                2130772005,
                2130772007
            )
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                2130772007,
                2130772006
            )
        }

        return when (this as Any) {
            is AllLovePDFReaderSplashActivity -> true
            else -> false
        }
    }

    /**
     * Paints a rounded ring with a two-colour gradient. The outer corners use the full radius, the
     * inner hole is inset by the stroke width on every side, and the inner corners shrink by the
     * same amount. For example, radius 16 and stroke 2 give inner corners of 14.
     */
    fun setGradientBackground(mRl: View) {
        // 定义渐变的颜色数组
        val colors = intArrayOf(
            Color.parseColor("#F95E3E"),
            Color.parseColor("#BC1FFD")
        )
        val radius = resources.getDimension(2131165953)
        val strokeWidth = resources.getDimension(2131165675)
        val outerRadius = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

        val inset = RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        val innerRadius =
            floatArrayOf(radius - strokeWidth, radius - strokeWidth, radius - strokeWidth, radius - strokeWidth, radius - strokeWidth, radius - strokeWidth, radius - strokeWidth, radius - strokeWidth)

        val roundRectShape = RoundRectShape(outerRadius, inset, innerRadius)
        val shaderFactory = GradientShaderFactory(colors)
        val shapeDrawable = ShapeDrawable(roundRectShape).apply {
            shaderFactory.let {
                setShaderFactory(it)
            }
        }
        mRl.background = shapeDrawable
    }

    /**
     * Returns silently when no plan is selected or the plan has no product id. sku is empty for a
     * direct purchase and carries the retain value when called from the retain dialog.
     */
    fun subscribe(sku: String?) {
        val plan = viewModel.selectedPlan ?: return
        val productId = plan.productId ?: return
        val callback = object : ItemRegistry.RegistryCallback {
            // On success it logs the plan period, the source and the retain sku when present, then
            // hides the loading overlay and closes the screen.
            override fun onComplete(success: Boolean) {
                viewModel.selectedPlan?.let {
                    if(success) {
                        val type: String = when (
                            it.type
                        ) {
                            2 -> "week"
                            3 -> "month"
                            else -> "year"
                        }

                        Analytics.sendEvent("vip_subscription_success_type", type)
                    }
                }


                viewModel.source?.let { source ->
                    Analytics.sendEvent("vip_subscription_success_source", source)
                }

                if (sku?.isNotEmpty() == true) Analytics.sendEvent(
                    "vip_subscription_success_by_retain",
                    sku
                )

                toggleLoading(false)
                finish()
            }

            // Failure path: the retain dialog with the plan message opens only for the first
            // failure, tracked by retainShown. The fail event joins both codes only when they
            // differ and vipValue is non-zero, so (5, 7) logs "5,7" and (-3001, 0) logs "-3001".
            override fun onProgressUpdate(detailCode: Int, vipValue: Int) {
                toggleLoading(false)
                if (!viewModel.retainShown) {
                    viewModel.retainShown = true
                    planMessage().let {
                        RetainDialogFragment.newInstance(
                            it,
                            "cancel_sub",
                            false
                        ).showSafely(supportFragmentManager)
                    }
                }

                Analytics.sendEvent(
                    "vip_subscription_fail",
                    if (vipValue == 0 || detailCode == vipValue) "$detailCode" else "$detailCode,$vipValue"
                )
            }

            override fun onStart() {
                toggleLoading(true)
            }
        }

        // Reads the user id from MMKV, initialising the shared store under a lock with a second
        // null check, so that two callers cannot both initialise it. Any error yields 0.
        val userId: Long = if (!TextUtils.isEmpty("KEY_USER_ID")) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                KeyValueStore.mmkv?.decodeLong("KEY_USER_ID", 0L) ?: 0L
            } catch (e: Throwable) {
                0L
            }
        } else {
            0L
        }

        // A zero id goes straight into the failure path with code -3001, so it still opens the
        // retain dialog and sends the fail event.
        if (userId == 0L) {
            // No user id stored yet
            callback.onProgressUpdate(-3001, 0)
        } else {
            val billing = BillingManager
            // The user id is stored on BillingManager before the builder is filled in and again
            // from the builder just before the purchase.
            billing.userId = userId
            try {
                val product = ProductParams("subs")
                product.productId = productId
                val builder = PurchaseParams.Builder()
                builder.product = product
                builder.activity = this
                builder.userId = userId
                builder.deviceId = DeviceInfo.instance.getDeviceId()
                builder.listener = ItemListenerAdapter(callback)
                if (builder.activity == null) {
                    throw IllegalArgumentException("activity can't be null")
                }
                billing.userId = builder.userId
                val params = PurchaseParams(builder)
                // The purchase launch is posted to the main handler. Exceptions thrown while
                // building the parameters are only printed, so no callback fires for them.
                RequestUtils.mainHandler.post { billing.launchPurchase(params) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the same "$1"/"$2" filled text as the disclaimer observer. It returns an empty string
     * when no plan is selected.
     */
    fun planMessage(): String {
        var str = ""
        viewModel.selectedPlan?.let { plan ->
            val value = when (plan.type) {
                2 -> getString(2131821099)
                3 -> getString(2131821095)
                else -> getString(2131821100)
            }
            str = getString(2131821101)
                .replace(oldValue = "\$1", newValue = value)
                .replace(oldValue = "\$2", newValue = plan.price.orEmpty())
        }

        return str
    }

    /**
     * Key 2 gives the week panel, 3 the month panel and 6 the year panel; any other key gives
     * null.
     */
    fun planFor(key: Int): ToolbarPanel? {
        return when (key) {
            2 -> binding.planWeek
            3 -> binding.planMonth
            6 -> binding.planYear
            else -> null
        }
    }

    fun setPlanLabel(binding: ToolbarPanel, key: Int) {
        // An unknown key clears the title.
        binding.titleView.text = when (key) {
            2 -> getString(2131821097)
            3 -> getString(2131821096)
            6 -> getString(2131821098)
            else -> null
        }
    }

    override fun finish() {
        super.finish()
        // Below API 34 the exit animation is set here, after super.finish.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overridePendingTransition(2130772007, 2130772006)
        }
    }

    override fun onDestroy() {
        // "vip_page_close" is sent only when nothing was bought, the device is online with Play
        // services, and prices had loaded. "no_price" is sent whenever prices never loaded, and
        // "vip_page_exit" is always sent.
        if (!viewModel.purchased) {
            if (NetworkUtils.isConnected() && GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
            ) {
                if (viewModel.priceLoaded)
                    Analytics.sendEventWithoutValue(Analytics.INSTANCE, "vip_page_close")
            }
        }

        if (!viewModel.priceLoaded) {
            Analytics.sendEvent(pageShowEvent, "no_price")
        }

        Analytics.sendEventWithoutValue(Analytics.INSTANCE, "vip_page_exit")

        super.onDestroy()
    }

    companion object Launcher {
        const val defaultIndex = 0

        /**
         * Passes the caller's tag as the SOURCE_VIP_TAG extra and, below API 34, applies the open
         * animation from the calling activity.
         */
        fun start(c: FragmentActivity, str: String) {
            val intent = Intent(c, AllLovePDFSubscriptionActivity::class.java)
            intent.putExtra("SOURCE_VIP_TAG", str)
            c.startActivity(intent)
            if (Build.VERSION.SDK_INT < 34) {
                c.overridePendingTransition(2130772005, 2130772007)
            }
        }
    }
}
