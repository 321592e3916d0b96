/*
 * Loads an AdMob native ad for a bid and renders it into a caller-supplied NativeAdView2 layout.
 * load parses the bid price, then runs NativeAdTask with this presenter on the main thread. show
 * needs nativeAd set. It copies the headline, body, call to action, media and icon into the custom
 * view's slots, registers them on a fresh NativeAdView, and swaps that view into the container.
 * destroy frees the ad, after which needsReload reports true.
 */
package app.ads2

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import core.AppContext
import adview.NativeAdView2
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashMap

internal class NativeAdPresenter2(
	forwarder: AdEventForwarder,
) : AdAdapter2(forwarder) {
	@JvmField var nativeAd: NativeAd? = null
	@JvmField var adSourceId: String? = ""
	@JvmField var revenue: Double = -1.0
	@JvmField var priceString: String = ""
	@JvmField var roundedRevenue: Double = -1.0

	override fun load(
		unitId: String,
		params: HashMap<String, Any?>,
	) {
		revenue = -1.0
		try {
			priceString = "${params["B9pez_00T"]}"
			if (priceString.isNotEmpty()) {
				// The value is in hundredths, so "150" gives 1.5. A parse failure is caught and
				// leaves revenue at -1.0.
				revenue = priceString.toDouble() / 100
			}
		} catch (t: Throwable) {
			t.printStackTrace()
		}

		val context = AppContext.getContext()
		if (context != null) {
			GlobalScope.launch(Dispatchers.Main) {
				NativeAdTask(unitId, context, this@NativeAdPresenter2, null).invokeSuspend(Unit)
			}
		} else {
			onLoadFailed(-10008, "ERROR_LOAD_NULL")
		}
	}

	override fun show(
		adContainer: ViewGroup,
		customView: NativeAdView2,
	): Boolean {
		// With no loaded ad nothing is drawn, and the caller gets false.
		val presentedAd = nativeAd ?: return false

		try {
			// The custom view is later added under the NativeAdView, so it must first leave any
			// earlier parent or Android rejects the add.
			if (customView.parent is ViewGroup) {
				(customView.parent as ViewGroup).removeView(customView)
			}
			adContainer.visibility = View.VISIBLE
			customView.visibility = View.VISIBLE
			val adView = NativeAdView(customView.context)

			val title = customView.getTitleView()
			title?.let {
				if (it is TextView) {
					it.text = presentedAd.headline
				}
				// Each slot is registered as the asset view whatever its type; only TextViews
				// receive text.
				adView.headlineView = it
			}

			val desc = customView.getDescView()
			desc?.let {
				if (it is TextView) {
					it.text = presentedAd.body
				}
				adView.bodyView = it
			}

			val callToAction = customView.getCallToActionView()
			callToAction?.let {
				if (it is TextView) {
					it.text = presentedAd.callToAction
				}
				adView.callToActionView = it
			}

			customView.getMediaView()?.let { container ->
				container.removeAllViews()
				val mediaView = com.google.android.gms.ads.nativead.MediaView(customView.context)
				container.addView(mediaView)
				val layoutParams =
					RelativeLayout
						.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
						).apply {
							addRule(RelativeLayout.CENTER_IN_PARENT)
						}
				mediaView.layoutParams = layoutParams
				adView.mediaView = mediaView
			}

			customView.getAdIconView()?.let { container ->
				container.removeAllViews()
				val iconImageView = ImageView(customView.context)
				container.addView(iconImageView)

				// Layout params are read after addView because the container assigns defaults on
				// add; before that they would be null.
				val lp = iconImageView.layoutParams
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT
				lp.height = ViewGroup.LayoutParams.MATCH_PARENT
				presentedAd.icon?.drawable?.let { drawable ->
					iconImageView.setImageDrawable(drawable)
				}
				adView.iconView = iconImageView
			}

			customView.getAdFlagView()?.let { adFlagView ->
				adView.advertiserView = adFlagView
			} ?: run {
				// When the layout has no flag view, a 50x35 px "Ad" label pinned to the top is
				// built and registered as the advertiser view.
				val sponsoredLabel = TextView(customView.context)
				sponsoredLabel
					.layoutParams =
					RelativeLayout
						.LayoutParams(50, 35)
						.apply {
							addRule(RelativeLayout.ALIGN_PARENT_TOP)
							setMargins(15, 0, 15, 0)
						}
				sponsoredLabel.setBackgroundColor(Color.argb(255, 234, 234, 234))
				sponsoredLabel.gravity = Gravity.CENTER
				sponsoredLabel.text = "Ad"
				sponsoredLabel.textSize = 10f
				sponsoredLabel.setTextColor(Color.argb(255, 45, 174, 201))

				adView.advertiserView = sponsoredLabel
				sponsoredLabel.bringToFront()
				customView.addView(sponsoredLabel)
			}

			// setNativeAd comes after every asset view is assigned, since the SDK binds the ad to
			// the views registered at that moment.
			adView.setNativeAd(presentedAd)

			adView.adChoicesView?.bringToFront()

			adView.addView(
				customView,
				RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
				).apply {
					addRule(RelativeLayout.END_OF)
				},
			)
			// Clearing first leaves only this ad in the container. An exception anywhere above
			// skips this step and returns false.
			adContainer.removeAllViews()
			adContainer.addView(
				adView,
				RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
				).apply {
					addRule(RelativeLayout.END_OF)
				},
			)
		} catch (t: Throwable) {
			t.printStackTrace()
			return false
		}
		return true
	}

	override fun destroy() {
		nativeAd?.destroy()
		nativeAd = null
	}

	override fun needsReload(): Boolean = nativeAd == null

	override fun onConsumed() {
	}
}
