/*
 * Shows a launch screen with today's weekday and date and a count for each document type, then
 * decides whether to show an app-open ad before starting AllLovePDFMainIntroActivity and finishing
 * itself. onCreate checks connectivity. When online it holds the ad behind consent tasks, which
 * report back through handleConsentResult. When offline it skips the ad and moves on after one
 * second. startOpenAdFlow either waits and navigates, or resets the shared AppOpenAdManager fields
 * and starts its loader jobs; a LiveData observer then hands the result to showOpenAd, which acts
 * only once both adLoaded and allowAdLaunch are true. The ad outcomes lead to navigateNext, and
 * finish and onDestroy clear the manager's shared fields.
 */
package com.selravex.allpdf.view.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaProviderHelper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.viewbinding.ViewBinding
import app.activity.BaseActivity
import app.ad.AdRevenueTracker
import app.ad.AppOpenAdManager
import app.ad.DelayedStageLoader
import app.ad.LoadMeasureLoop
import app.ads.state.AdLoader2
import app.ads.state.AdState
import app.common2.Analytics
import app.common2.DocType
import app.common2.KeyValueStore
import app.common2.LocaleUtils
import app.common2.PermissionChecks
import app.consent.ConsentFlowCallback
import app.databinding.ConstraintProgressBinding
import app.databinding.ImageTitleSubtitleBinding
import app.event.ConsentCheckTask
import app.event.ConsentResetTask
import app.event.ForwardingObserver
import app.event.ReportUserCountryCoroutine
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.mone.AdUmp
import com.selravex.allpdf.view.ui.other.AllLovePDFNativeAdOpenActivity
import com.selravex.allpdf.view.ui.widget.AllLovePDFQuickEntranceWidget
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import app.base.CounterViewModel

class AllLovePDFReaderTitlePageActivity : BaseActivity<CounterViewModel, ConstraintProgressBinding>() {
    /**
     * Ad delivered by the LiveData observer in startOpenAdFlow, kept so handleConsentResult can
     * show it when consent finishes after the ad has loaded.
     */
    var loadedAd: AdLoader2<*>? = null
    /**
     * Set by AdCallback.loadAd; onNewIntent then navigates straight on instead of restarting the
     * ad flow.
     */
    var adDismissed = false
    /**
     * Cleared when a load starts and set when the observer receives a result; showOpenAd does
     * nothing while it is false, and onNewIntent restarts the flow only while it is false.
     */
    var adLoaded = false
    /**
     * True only while the consent tasks started by an online onCreate are outstanding;
     * handleConsentResult clears it, so it acts on one result only.
     */
    var pendingNetworkCheck = false
    /**
     * Gate for showing the ad: an online onCreate clears it so the ad waits for consent, and
     * handleConsentResult sets it again unless a consent dialog is shown.
     */
    var allowAdLaunch = true

    /**
     * Countries that navigateNext treats as priority whatever the install source.
     */
    val primaryCountries = arrayOf(
        "US", "JP", "KR", "AU", "CA", "CO", "PH", "ES", "TR", "DE", "FR", "AR", "ID", "MY", "SG", "MX"
    )
    /**
     * Countries that count as priority only when the media source is "googleadwords_int"; for
     * example "IN" with that source is priority, and "IN" with "Facebook Ads" is not.
     */
    val secondaryCountries = arrayOf("BR", "IN")
    val euCountries = arrayOf(
        "AT", "BE", "BG", "CY", "CZ", "HR", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
        "LV", "RO", "LT", "LU", "MT", "NL", "PL", "PT", "SK", "SI", "ES", "SE", "GB", "CH"
    )

    override fun isLightStatusBar(): Boolean {
        return true
    }

    // Inflates the layout and fails with the id of the first required view that is missing.
    override fun createBinding(): ConstraintProgressBinding {
        val view = layoutInflater.inflate(2131558445, null, false)
        // missingId is moved forward before each lookup, so when a lookup returns null the throw
        // below names the view looked up last. Some views are only checked for presence and are
        // not passed to the constructor; the four item views are wrapped with
        // ImageTitleSubtitleBinding.bind.
        var missingId = 2131362723
        if (ViewBindings.findChildViewById<ImageView>(view, 2131362723) != null) {
            missingId = 2131362724
            if (ViewBindings.findChildViewById<ImageView>(view, 2131362724) != null) {
                missingId = 2131362767
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362767) != null) {
                    missingId = 2131362814
                    val firstView = ViewBindings.findChildViewById<View>(view, 2131362814)
                    if (firstView != null) {
                        val firstItem = ImageTitleSubtitleBinding.bind(firstView)
                        missingId = 2131362815
                        val secondView = ViewBindings.findChildViewById<View>(view, 2131362815)
                        if (secondView != null) {
                            val secondItem = ImageTitleSubtitleBinding.bind(secondView)
                            missingId = 2131362816
                            val thirdView = ViewBindings.findChildViewById<View>(view, 2131362816)
                            if (thirdView != null) {
                                val thirdItem = ImageTitleSubtitleBinding.bind(thirdView)
                                missingId = 2131362817
                                val fourthView = ViewBindings.findChildViewById<View>(view, 2131362817)
                                if (fourthView != null) {
                                    val fourthItem = ImageTitleSubtitleBinding.bind(fourthView)
                                    missingId = 2131362860
                                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362860) != null) {
                                        missingId = 2131362865
                                        val progressIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, 2131362865)
                                        if (progressIndicator != null) {
                                            missingId = 2131363489
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363489) != null) {
                                                missingId = 2131363491
                                                val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363491)
                                                if (titleText != null) {
                                                    missingId = 2131363493
                                                    val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363493)
                                                    if (subtitleText != null) {
                                                        missingId = 2131363525
                                                        val bottomView = ViewBindings.findChildViewById<View>(view, 2131363525)
                                                        if (bottomView != null) {
                                                            return ConstraintProgressBinding(
                                                                view as ConstraintLayout, firstItem, secondItem,
                                                                thirdItem, fourthItem, progressIndicator, subtitleText,
                                                                titleText, bottomView
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // One timestamp feeds both formats, so the weekday and the date describe the same instant.
        val currentTime = System.currentTimeMillis()
        val locale = LocaleUtils.getAppLocale(this)
        // "EEEE" gives the full weekday name in the app locale rather than the device default.
        val subtitle = SimpleDateFormat("EEEE", locale).format(currentTime)
        binding.subtitleText.setText(subtitle)
        val formattedDate = SimpleDateFormat("MMMM dd", locale).format(currentTime)
        // The month name stays localized, but it is uppercased with Locale.ROOT so the casing
        // rules are the same for every app locale.
        val upperCaseDate = formattedDate.uppercase(Locale.ROOT)
        binding.titleText.setText(upperCaseDate)

        // Each item starts with its icon, type label and "--"; without storage permission the "--"
        // stays.
        showTitleDocType(binding.firstItem, DocType.PDF)
        showTitleDocType(binding.secondItem, DocType.EXCEL)
        showTitleDocType(binding.thirdItem, DocType.WORD)
        showTitleDocType(binding.fourthItem, DocType.PPT)

        binding.progressIndicator.visibility = View.VISIBLE
        if (PermissionChecks.hasStoragePermission(this)) {
            // The grouped count query runs on the IO dispatcher; withStateAtLeast then runs the
            // view updates on the main thread once the lifecycle is at least CREATED.
            lifecycleScope.launch(Dispatchers.IO) {
                val lists = FileDatabase.getInstance().docDao().getGroupCount()
                lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
                    lists.forEach {
                        // Type strings other than these four are skipped, and a type absent from
                        // the result keeps its "--".
                        when (it.type) {
                            "PDF" -> binding.firstItem.title.text = it.count.toString()
                            "EXCEL" -> binding.secondItem.title.text = it.count.toString()
                            "WORD" -> binding.thirdItem.title.text = it.count.toString()
                            "PPT" -> binding.fourthItem.title.text = it.count.toString()
                        }
                    }
                }
            }
        }
    }

    override fun onViewReady() {
        // Records the first launch time once. An existing key is left untouched, while an
        // exception during the read counts as absent, so the current time is written.
        val hasStartTime = if (!TextUtils.isEmpty("key_app_start_time")) {
            try {
                KeyValueStore.getInstance()?.containsKey("key_app_start_time") ?: false
            } catch (e: Throwable) {
                false
            }
        } else false
        if (!hasStartTime) {
            KeyValueStore.putLong(System.currentTimeMillis(), "key_app_start_time")
        }
    }

    /**
     * Back presses are ignored and super is not called, so the screen stays until one of the
     * finish calls runs.
     */
    override fun onBackPressed() {
    }

    fun isMain(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        val window = window
        val decorView = window.decorView
        val flags = decorView.systemUiVisibility
        // The flags are ORed in rather than assigned, so flags already set on the decor view are
        // kept; this is reapplied on every resume.
        decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.navigationBarColor = Color.TRANSPARENT

        actionBar?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any failure reading connectivity leaves networkAvailable false, which takes the offline
        // path.
        var networkAvailable = false
        try {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            networkAvailable = info != null && info.isAvailable
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Online, the ad is held and both consent tasks run in lifecycleScope, so they are
        // cancelled with the activity. Offline, there is no consent step and the ad is allowed,
        // although startOpenAdFlow(true) skips it anyway.
        if (networkAvailable) {
            pendingNetworkCheck = true
            allowAdLaunch = false
            lifecycleScope.launch { ConsentCheckTask(this@AllLovePDFReaderTitlePageActivity).run() }
            lifecycleScope.launch { ConsentResetTask(this@AllLovePDFReaderTitlePageActivity).run() }
        } else {
            pendingNetworkCheck = false
            allowAdLaunch = true
        }
        // The network state is passed inverted: offline gives startOpenAdFlow(true), which logs
        // "no_wifi" and moves on after one second.
        startOpenAdFlow(!networkAvailable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared manager fields and stops the stage-one loader so a later launch screen
        // starts fresh. finish does the same, and repeating it leaves the same state, because
        // cancelling an already cancelled Job does nothing.
        AppOpenAdManager.isStarted = false
        AppOpenAdManager.resultLiveData = null
        AppOpenAdManager.stage1Job?.cancel(null)
        AllLovePDFNativeAdOpenActivity.sAdListener = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // After a dismissed ad the relaunch goes straight on. With no ad loaded yet, the flow
        // restarts with a fresh connectivity check. With an ad loaded but not yet dismissed,
        // nothing happens.
        if (adDismissed) {
            navigateNext()
        } else if (!adLoaded) {
            var networkAvailable = false
            try {
                val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = cm.activeNetworkInfo
                networkAvailable = info != null && info.isAvailable
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            startOpenAdFlow(!networkAvailable)
        }
    }

    fun startOpenAdFlow(wifiOnly: Boolean) {
        // canUseAd is true when offline or when the manager has no ready ad, and in both cases the
        // ad is skipped here; for example, online with hasReadyAd true gives false, and the else
        // branch starts loading.
        val canUseAd = wifiOnly || !AppOpenAdManager.hasReadyAd()
        if (canUseAd) {
            if (wifiOnly) {
                Analytics.sendEvent("ad_launch_screen_show", "no_wifi")
            }
            // A launch with key_from_back set just finishes, without waiting or navigating.
            val fromBack = intent?.getBooleanExtra("key_from_back", false) == true
            if (fromBack) {
                finish()
            } else {
                // The body starts once the lifecycle is CREATED, and the one-second delay keeps
                // the launch screen up before navigateNext.
                lifecycleScope.launchWhenCreated {
                    AdRevenueTracker.startAutoRun()
                    delay(1000)
                    navigateNext()
                }
            }
        } else {
            adLoaded = false
            // A fresh LiveData is used for each attempt and observed with this activity as owner.
            // The observer sets adLoaded even for a null value, so showOpenAd still runs and
            // reports a time-out.
            val resultLive = MutableLiveData<AdLoader2<*>>()
            resultLive.observe(this, ForwardingObserver(0) { ad: AdLoader2<*>? ->
                adLoaded = true
                loadedAd = ad
                showOpenAd(ad)
            })
            AppOpenAdManager.resetState(resultLiveData = resultLive)
            AppOpenAdManager.loadProgress = 0
            // -1 marks absence: a load time saved by an earlier run is reported once and then
            // removed.
            val measuredLoadTime = KeyValueStore.getInt("key_open_load_measure", -1)
            if (measuredLoadTime != -1) {
                Analytics.sendEvent("lanch_load_time", measuredLoadTime.toString())
                KeyValueStore.remove("key_open_load_measure")
            }
            // Each job is cancelled before it is replaced, so a repeat call from onNewIntent stops
            // the earlier loader before starting a new one; both run in GlobalScope, and only
            // stage1Job is cancelled again by finish and onDestroy.
            AppOpenAdManager.stage2Job?.cancel(null)
            AppOpenAdManager.stage2Job = GlobalScope.launch { LoadMeasureLoop.invokeSuspend() }
            AppOpenAdManager.startTime = System.currentTimeMillis()
            AppOpenAdManager.stage1Job?.cancel(null)
            AppOpenAdManager.stage1Job = GlobalScope.launch(Dispatchers.Default) { DelayedStageLoader.invokeSuspend() }
        }
    }

    fun navigateNext() {
        val fromBack = intent?.getBooleanExtra("key_from_back", false) == true
        if (fromBack) {
            finish()
            return
        }

        run route@{
            // Country routing runs only while no language has been picked. The country report is
            // sent in GlobalScope on IO, so finishing this activity does not cancel it.
            if (LocaleUtils.getSelectedLanguage().isEmpty()) {
                val code = resolveUserCountry()
                val country = code.first
                val countrySource = code.second
                val refer = resolveMediaSource()
                val refCode = refer.first
                // For example, country "BR" with media source "googleadwords_int" is priority, and
                // "CL" never is. Both outcomes start AllLovePDFMainIntroActivity with the same
                // intent; the non-priority one returns from the route block early.
                val isPriority = primaryCountries.contains(country) ||
                        (refCode.equals("googleadwords_int", ignoreCase = true)
                                && secondaryCountries.contains(country))
                GlobalScope.launch(Dispatchers.IO) {
                    ReportUserCountryCoroutine(this@AllLovePDFReaderTitlePageActivity, countrySource, country, null).invokeSuspend(Unit)
                }
                if (!isPriority) {
                    startActivity(Intent(this, AllLovePDFMainIntroActivity::class.java).setDataAndType(intent.data, intent.type).putExtras(intent))
                    return@route
                }
            }
            // The data Uri, "from" and the widget extras are handed on to the next screen.
            startActivity(Intent(this, AllLovePDFMainIntroActivity::class.java).setDataAndType(intent.data, intent.type).putExtras(intent))
        }
        // finish is posted to the main looper, so it runs after this call returns and after
        // startActivity has been issued.
        Handler(Looper.getMainLooper()).post { finish() }
    }

    fun resolveUserCountry(): Pair<String, String> {
        val stored = if (!TextUtils.isEmpty("key_fr_user_country"))
            try {
                defaultStore()?.decodeString("key_fr_user_country", "")
            } catch (e: Throwable) {
                null
            } else null
        // Sources are tried in order: stored value, then mcc, then system locale; an empty or
        // "other" stored value counts as unknown. For example, stored "" with mcc 262 gives ("DE",
        // "mcc"), and mcc 0 with default locale country "FR" gives ("FR", "sys").
        val country = if (!stored.isNullOrEmpty() && stored != "other") stored to "firebase"
        else {
            // runCatching yields 0 if reading the configuration throws, which sends the lookup to
            // the system locale.
            val mcc = runCatching { resources.configuration.mcc }.getOrDefault(0)
            if (mcc > 0) countryFromMcc(mcc) to "mcc"
            else Locale.getDefault().country.uppercase(Locale.ENGLISH) to "sys"
        }
        return country
    }

    // Lazily opens the default MMKV store.
    private fun defaultStore(): MMKV? {
        // Double-checked setup: the unlocked check skips the lock once the store exists, and the
        // second check under the lock stops two threads from both creating it; ensureInit runs
        // before defaultMMKV.
        if (KeyValueStore.mmkv == null) {
            synchronized(MmkvInitializer::class.java) {
                if (KeyValueStore.mmkv == null) {
                    MmkvInitializer.ensureInit()
                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                }
            }
        }
        return KeyValueStore.mmkv
    }

    private fun resolveMediaSource(): Pair<String, String> {
        val stored = KeyValueStore.getString("key_media_source")

        // A stored source other than empty or "Organic" is returned with "AF". Otherwise the
        // referrer decides, and the gclid check is tried first. For example, a referrer containing
        // "gclid=" gives ("googleadwords_int", "refer"), one with utm_source=apps.instagram.com
        // gives ("Facebook Ads", "refer"), and anything else gives ("other", "refer").
        val source = if (stored.isNotEmpty() && "Organic" != stored) stored to "AF"
        else {
            val referrer = KeyValueStore.getString("KEY_INSTALL_REFERRER")
            val installSource = if (referrer.contains("gclid=")) "googleadwords_int"
            else if (
                referrer.contains("utm_source=apps.facebook.com") ||
                referrer.contains("utm_source=apps.instagram.com")
            ) "Facebook Ads"
            else "other"
            installSource to "refer"
        }
        return source
    }

    /**
     * One callback instance is passed to every openAd call from this activity.
     */
    val adCallback = AdCallback()

    /**
     * Of the three overrides, onPause and reportState call navigateNext. loadAd instead saves the
     * time and marks the ad dismissed, so a later onNewIntent navigates.
     */
    inner class AdCallback : Analytics.AdListener2(1) {
        override fun onPause() {
            navigateNext()
        }

        override fun loadAd(id: String) {
            super.loadAd(id)
            AdRevenueTracker.saveF2Time()
            adDismissed = true
        }

        override fun reportState(
            i: Int, state: AdState, error: String
        ) {
            super.reportState(i, state, error)
            navigateNext()
        }
    }

    fun showOpenAd(load: AdLoader2<*>?) {
        // Both flags must be set. The observer sets adLoaded and handleConsentResult sets
        // allowAdLaunch, and whichever comes second gets the ad shown; this early return also
        // skips the startAutoRun call at the end.
        if (!adLoaded || !allowAdLaunch) return
        if (!AppOpenAdManager.hasReadyAd()) {
            navigateNext()
        } else {
            val routeEnded = if (!TextUtils.isEmpty("key_main_route_end")) {
                try {
                    defaultStore()?.decodeBool("key_main_route_end", false) ?: false
                } catch (e: Throwable) {
                    false
                }
            } else false
            // Sets key_main_route_end once, when key_report_route reaches 30 or a storage
            // permission request has been counted; for example, 29 with no request leaves it
            // unset, and 30 sets it.
            if (!routeEnded && (KeyValueStore.getInt("key_report_route", 0) >= 30 ||
                        KeyValueStore.getInt("key_request_storage_perm", 0) > 0)
            ) {
                KeyValueStore.putBoolean("key_main_route_end", true)
            }
            try {
                if (load != null) {
                    // A recent time saved through AdRevenueTracker.saveF2Time makes the screen
                    // skip the ad and log "cooling".
                    if (AdRevenueTracker.isF2Recent()) {
                        Analytics.sendEvent("ad_launch_screen_show", "cooling")
                        navigateNext()
                    } else {
                        // false means the ad was not shown, so navigation happens here instead of
                        // through adCallback.
                        if (!AppOpenAdManager.openAd(this, load, adCallback)) {
                            navigateNext()
                        }
                    }
                } else {
                    // A null value from the observer is logged as "time_out" and the screen moves
                    // on.
                    MediaProviderHelper.reportTokenCode(1, "open_screen_error")
                    AppOpenAdManager.primaryAd.logError("open_screen_error")
                    Analytics.sendEvent("ad_launch_screen_show", "time_out")
                    navigateNext()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                MediaProviderHelper.reportTokenCode(1, "open_screen_error")
                Analytics.sendEvent("ad_launch_screen_show", "other")
                navigateNext()
            }
        }
        // Reached on every path past the early return, including after navigateNext.
        AdRevenueTracker.startAutoRun()
    }

    override fun finish() {
        super.finish()
        // Clearing here as well as in onDestroy releases the shared fields as soon as finish is
        // called rather than at destruction.
        AppOpenAdManager.isStarted = false
        AppOpenAdManager.resultLiveData = null
        AppOpenAdManager.stage1Job?.cancel(null)
        AllLovePDFNativeAdOpenActivity.sAdListener = null
    }

    companion object {
        @JvmStatic
        fun handleConsentResult(activity: AllLovePDFReaderTitlePageActivity, showConsent: Boolean) {
            // Acts only on the first result after an online onCreate; later calls find
            // pendingNetworkCheck false and do nothing.
            if (activity.pendingNetworkCheck) {
                activity.pendingNetworkCheck = false
                // When the dialog is shown, allowAdLaunch stays false and this call shows no ad.
                // If showing the dialog throws, the ad is released as if no dialog were needed.
                if (showConsent) {
                    try {
                        AdUmp.showConsentDialog(activity, false, ConsentFlowCallback(activity))
                        return
                    } catch (e: Throwable) {
                    }
                }
                activity.allowAdLaunch = true
                // If the ad has not loaded yet, showOpenAd returns early; the observer shows the
                // ad later, because allowAdLaunch is now true.
                activity.showOpenAd(activity.loadedAd)
            }
        }

        @JvmStatic
        fun countryFromMcc(mcc: Int): String {
            // mcc is the mobile country code from the configuration, and resolveUserCountry calls
            // this only for values above zero. For example, 311 falls in 310..316 and gives "US",
            // while an unlisted code such as 999 comes back as "999", which matches no country
            // list.
            return when (mcc) {
                0 -> "null"
                in 310..316 -> "US"
                404, 405 -> "IN"
                440 -> "JP"
                450 -> "KR"
                505 -> "AU"
                222 -> "IT"
                732 -> "CO"
                730 -> "CL"
                214 -> "ES"
                716 -> "PE"
                286 -> "TR"
                262 -> "DE"
                208 -> "FR"
                722 -> "AR"
                724 -> "BR"
                302 -> "CA"
                515 -> "PH"
                334 -> "MX"
                510 -> "ID"
                502 -> "MY"
                525 -> "SG"

                232 -> "AT" // Austria
                206 -> "BE" // Belgium
                284 -> "BG" // Bulgaria
                280 -> "CY" // Cyprus
                230 -> "CZ" // Czech Republic
                219 -> "HR" // Croatia
                238 -> "DK" // Denmark
                248 -> "EE" // Estonia
                244 -> "FI" // Finland
                202 -> "GR" // Greece
                216 -> "HU" // Hungary
                272 -> "IE" // Ireland
                247 -> "LV" // Latvia
                226 -> "RO" // Romania
                246 -> "LT" // Lithuania
                270 -> "LU" // Luxembourg
                278 -> "MT" // Malta
                204 -> "NL" // Netherlands
                260 -> "PL" // Poland
                268 -> "PT" // Portugal
                231 -> "SK" // Slovakia
                293 -> "SI" // Slovenia
                240 -> "SE" // Sweden
                234, 235 -> "GB" // United Kingdom (ISO code uses GB)

                228 -> "CH" // Switzerland

                else -> "$mcc"
            }
        }

        @JvmStatic
        fun showTitleDocType(item: ImageTitleSubtitleBinding, type: DocType) {
            item.root.visibility = View.VISIBLE
            // DocType.WORD has no branch of its own and takes the else icon, as would any other
            // type. The subtitle shows the enum name, such as "PDF", and "--" holds the title
            // until a count arrives.
            val icon = when (type) {
                DocType.PDF -> 2131231373
                DocType.PPT -> 2131231374
                DocType.EXCEL -> 2131231320
                else -> 2131231319
            }
            item.image.setImageResource(icon)
            item.subtitle.text = type.name
            item.title.text = "--"
        }

        /**
         * Builds the launch intent, copying data and widget extras from [sourceIntent], and starts this activity.
         */
        fun start(
            activity: Activity,
            fromBack: Boolean = false,
            sourceIntent: Intent? = null
        ) {
            // key_from_back makes the new screen finish instead of navigating. Data and type are
            // copied only when a Uri exists, and "from" only when present.
            val intent = Intent(activity, AllLovePDFReaderTitlePageActivity::class.java).putExtra("key_from_back", fromBack)
            sourceIntent?.let {
                it.data?.let { d -> intent.setDataAndType(d, it.type) }
                it.getStringExtra("from")?.let { f -> intent.putExtra("from", f) }
            }
            sourceIntent?.let {
                if (it.data != null) {
                    try {
                        // The read grant goes to the app's own package for the incoming Uri. A
                        // null instance or a refused grant throws and is caught, and the launch
                        // still goes ahead.
                        ApplicationAllLovePDF.instance!!.grantUriPermission(ApplicationAllLovePDF.instance!!.packageName, it.data, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                AllLovePDFQuickEntranceWidget.WidgetIntentHelper.copyWidgetExtras(it, intent)
            }
            // NEW_TASK is added only for from-back launches.
            if (fromBack) intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK)

            activity.startActivity(intent)
        }
    }
}
