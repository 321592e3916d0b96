/*
 * Loads and shows an AdMob anchored adaptive banner for one bid and passes its lifecycle events to
 * the AdController base. setBidResult reads the bid price and banner type, then builds and loads
 * an AdView on the main thread. The listener turns SDK callbacks into base-class events and sets
 * the price. showInline moves the loaded view into a container, and release tears it down. The
 * shown and impressionPending flags cover an impression arriving either before or after the show
 * call.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import paid.PaidEventHandler
import core.AppContext
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashMap

internal class BannerAd2(
	reporter: AdEventReporter,
) : AdController(reporter) {
	var adView: AdView? = null
	var shown: Boolean = false
	var impressionPending: Boolean = false

	var bannerType: Int = 0
	var adSourceId: String? = ""
	var revenue: Double = -1.0
	var priceString: String = ""
	var roundedRevenue: Double = -1.0

	override fun onPrepare() {
	}

	override fun setBidResult(
		params: HashMap<String, Any?>,
		unitId: String,
		isInline: Boolean,
	) {
		try {
			priceString = "${params["B9pez_00T"] ?: ""}"
			if (priceString.isNotEmpty()) {
				// The price comes in hundredths, so "250" gives 2.5. A missing value leaves
				// revenue at its default of -1.0, which the 1e-9 checks treat as no bid.
				revenue = priceString.toDouble() / 100
			}
			params["type_banner"]?.let {
				bannerType = (it as Number).toInt()
			}
		} catch (t: Throwable) {
			t.printStackTrace()
		}

		val activity = AppContext.getContext() ?: AppContext.getContext()
		activity?.let { ctx ->
			GlobalScope.launch(Dispatchers.Main) {
				try {
					shown = false

					val adView = AdView(ctx)
					this@BannerAd2.adView = adView

					val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
					val displayMetrics = DisplayMetrics()
					wm.defaultDisplay.getMetrics(displayMetrics)
					// The adaptive size API takes dp, so pixels are divided by density; 1080 px at
					// density 2.75 gives 392.
					val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
					adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth)
					adView.adUnitId = unitId
					adView.adListener =
						object : AdListener() {
							private var mayClick = false

							override fun onAdClicked() {
								super.onAdClicked()
								mayClick = true
								onAdReady()
							}

							override fun onAdClosed() {
								super.onAdClosed()
								mayClick = false
								this@BannerAd2.onAdClosed()
							}

							override fun onAdFailedToLoad(loadAdError: LoadAdError) {
								super.onAdFailedToLoad(loadAdError)
								if (revenue > 1e-9) {
									MetricStore.recordTiming(revenue, unitId)
								}
								this@BannerAd2.onLoadFailed(loadAdError.code, loadAdError.message)
							}

							override fun onAdImpression() {
								super.onAdImpression()
								mayClick = false
								// An impression can arrive before showInline. It is then deferred
								// through impressionPending, and showInline delivers it once the
								// view is placed.
								if (this@BannerAd2.shown) {
									this@BannerAd2.onAdClicked2()
								} else {
									this@BannerAd2.impressionPending = true
								}
							}

							override fun onAdLoaded() {
								super.onAdLoaded()
								val adapterInfo = this@BannerAd2.adView?.responseInfo?.loadedAdapterResponseInfo
								adSourceId = adapterInfo?.adSourceId ?: ""
								val cachedPrice = PriceCache.getPrice(unitId)
								if (revenue > 1e-9) {
									MetricStore.recordGauge(revenue, unitId)

									// round the bid down to a coarser price step
									roundedRevenue =
										when {
											// Steps widen as price grows: 87.3 becomes 80, 27
											// becomes 24 and 3.7 becomes 3.5. Anything under 0.5
											// becomes 0 and is lifted to 0.01 below.
											revenue >= 80.0 -> (revenue / 10).toInt() * 10.0
											revenue >= 40.0 -> (revenue / 5).toInt() * 5.0
											revenue >= 24.0 -> (revenue / 4).toInt() * 4.0
											revenue >= 9.0 -> (revenue / 3).toInt() * 3.0
											revenue >= 5.0 -> revenue.toInt().toDouble()
											else -> (revenue / 0.5).toInt() * 0.5
										}
									if (roundedRevenue < 0.01) roundedRevenue = 0.01

									// The larger of this bid and the unit's cached price is
									// reported. With no bid, only a positive cached price is set.
									if (this@BannerAd2.revenue > cachedPrice) {
										this@BannerAd2.setPrice(this@BannerAd2.revenue)
									} else {
										this@BannerAd2.setPrice(cachedPrice)
									}
								} else if (cachedPrice > 1e-9) {
									this@BannerAd2.setPrice(cachedPrice)
								}

								this@BannerAd2.onNetworkFirmId(AdMobUtils.networkFirmIdOf(adSourceId ?: ""))
								this@BannerAd2.onAdShown()
							}

							override fun onAdOpened() {
								super.onAdOpened()
								if (!mayClick) {
									onAdReady()
								}
								mayClick = false
							}
						}

					adView.setOnPaidEventListener(PaidEventHandler(5, this@BannerAd2, unitId))
					adView.loadAd(AdMobUtils.buildAdRequest(bannerType, priceString))
				} catch (t: Throwable) {
					// An exception while building or loading is reported as -10007. A missing
					// context gives -10008 without launching anything.
					onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION")
				}
			}
		} ?: onLoadFailed(-10008, "ERROR_LOAD_NULL")
	}

	override fun showInline(
		activity: Activity,
		container: ViewGroup,
	): Boolean {
		shown = true
		val adView = adView
		if (adView != null) {
			// A view can have only one parent, so it leaves any earlier container before being
			// added.
			if (adView.parent is ViewGroup) {
				(adView.parent as ViewGroup).removeView(adView)
			}
			container.visibility = View.VISIBLE
			container.removeAllViews()
			container.addView(adView)
			if (impressionPending) {
				impressionPending = false
				onAdClicked2()
			}
			return true
		}
		return false
	}

	override fun isEmpty(): Boolean = adView == null

	override fun release() {
		// Teardown is posted to the main thread while the flags reset at once, so isEmpty stays
		// false until that block runs.
		GlobalScope.launch(Dispatchers.Main) {
			if (adView?.parent is ViewGroup) {
				(adView?.parent as ViewGroup).removeAllViews()
			}
			adView?.destroy()
			adView = null
		}
		shown = false
		impressionPending = false
	}
}
