// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the interstitial ad page. It finds the
// shown ad (an InterstitialAdContext) by the key in its arguments and shows a plain placeholder creative
// with the word "Ad" and a close button; closing goes through its presenter, which tells the ad's listener.
package com.kwai.network.feature.interstitial.kwai

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.kwai.network.hostswitch.AdShowTracker
import com.kwai.network.hostswitch.BasePresenterFragment
import com.kwai.network.hostswitch.InterstitialAdContext
import com.kwai.network.hostswitch.InterstitialAdData
import com.kwai.network.hostswitch.InterstitialAdPresenter
import com.kwai.network.hostswitch.InterstitialView

class KwaiInterstitialFragment : BasePresenterFragment<InterstitialAdPresenter>(), InterstitialView {
    lateinit var interstitialEmptyView: View

    override fun createPresenter() = InterstitialAdPresenter(this).apply {
        val ad = AdShowTracker.get(arguments?.getString("key_interstitial_data")) as? InterstitialAdContext
        adapterData = ad?.let { InterstitialAdData(it.requestKey, it.adInfo.creativeId, null, it.listener) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        interstitialEmptyView = TextView(context).apply { visibility = View.GONE }
        return FrameLayout(context).apply {
            addView(TextView(context).apply { text = "Ad"; gravity = Gravity.CENTER })
            addView(interstitialEmptyView)
            addView(Button(context).apply {
                text = "Close"
                setOnClickListener { presenter.onClose() }
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = presenter.adapterData
        if (data == null) {
            presenter.onShowError(0, "no ad to show")
        } else {
            presenter.onShow()
            data.listener?.onAdShow()
        }
    }
}
