// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the reward ad page. It finds the shown
// ad (a RewardSession) by the key in its arguments and shows a plain placeholder creative with the word
// "Ad" and a close button; closing ends the page, and its presenter tells the ad's listener.
package com.kwai.network.feature.reward.kwai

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
import com.kwai.network.hostswitch.RewardFragmentPresenter
import com.kwai.network.hostswitch.RewardFragmentView
import com.kwai.network.hostswitch.RewardPresenterContract
import com.kwai.network.hostswitch.RewardSession

class KwaiRewardFragment : BasePresenterFragment<RewardFragmentPresenter>(), RewardFragmentView, RewardPresenterContract {
    lateinit var rewardEmptyView: View

    private val session: RewardSession?
        get() = AdShowTracker.get(arguments?.getString("key_reward_data")) as? RewardSession

    override fun createPresenter() = RewardFragmentPresenter(this)

    override fun getAdListener(): app.reward.RewardListener? = session?.rewardConfig?.annotation

    override fun getTrackId(): String? = session?.requestKey

    override fun getCreativeId(): String? = session?.adInfo?.creativeId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        rewardEmptyView = TextView(context).apply { visibility = View.GONE }
        return FrameLayout(context).apply {
            addView(TextView(context).apply { text = "Ad"; gravity = Gravity.CENTER })
            addView(rewardEmptyView)
            addView(Button(context).apply {
                text = "Close"
                setOnClickListener { activity?.finish() }
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (session == null) {
            presenter.onShowFailed(0, "no ad to show")
        } else {
            getAdListener()?.onAdShow()
        }
    }
}
