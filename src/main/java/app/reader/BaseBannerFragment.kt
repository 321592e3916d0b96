/*
 * Base activity that keeps a native banner in bannerContainer and refreshes it every 30 seconds
 * while the screen is in the foreground. loadBanner shows the ad through showAdInGroup and
 * schedules the next refresh on lifecycleScope, cancelling any earlier pending job so that only
 * one refresh chain runs at a time. onPause sets paused, which stops the chain at its next tick.
 * onResume clears that flag and loads again at once, and onDestroy removes the banner and cancels
 * the job.
 */
package app.reader

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout
import app.activity.BaseActivity
import androidx.viewbinding.ViewBinding
import app.base.CounterViewModel
import app.common2.Analytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ad.MediumNativeViewFactory
import app.ad.showAdInGroup
import app.ads.state.AdState

abstract class BaseBannerFragment<VM : CounterViewModel, VB : ViewBinding> :
    BaseActivity<VM, VB>() {
    var bannerJob: Job? = null
    var paused = false
    var bannerEnabled = true
    abstract val bannerView: View
    abstract val bannerContainer: MaxHeightFrameLayout
    val adHelper by lazy { MediumNativeViewFactory(this) }

    /**
     * Shows both views when an ad load starts and hides them whenever a state is reported; its
     * onPause hook triggers a reload that is not immediate.
     */
    val bannerCallback: Analytics.AdListener2 = object : Analytics.AdListener2(2) {
        override fun loadAd(unitId: String) {
            super.loadAd(unitId)
            try {
                bannerView.visibility = View.VISIBLE
                bannerContainer.visibility = View.VISIBLE
            } catch (ignore: Throwable) {
            }
        }

        override fun reportState(type: Int, state: AdState, unitId: String) {
            super.reportState(type, state, unitId)
            bannerContainer.visibility = View.GONE
            bannerView.visibility = View.GONE
        }

        override fun onPause() {
            loadBanner(false)
        }
    }

    private fun loadBanner(immediate: Boolean) {
        // While bannerEnabled is false, nothing is shown and no refresh is scheduled.
        if (!bannerEnabled) return
        bannerJob?.cancel()
        showAdInGroup(
            this,
            bannerContainer,
            adHelper,
            "read_page_banner",
            "read_page_banner_2",
            immediate,
            bannerCallback
        )
        // Reload the banner after 30 seconds unless the screen was paused meanwhile
        bannerJob = lifecycleScope.launch {
            delay(30000L)
            // The paused check ends the chain while the screen is in the background, and onResume
            // starts a new one.
            if (this@BaseBannerFragment.lifecycleScope.isActive && !paused) {
                bannerEnabled = true
                loadBanner(true)
            }
        }
    }

    fun releaseBanner() {
        // Any exception while clearing is swallowed, so this teardown in onDestroy does not throw.
        try {
            bannerContainer.removeAllViews()
            bannerJob?.cancel()
            bannerJob = null
        } catch (ignore: Throwable) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseBanner()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            bannerEnabled = true
        }
        loadBanner(true)
    }
}
