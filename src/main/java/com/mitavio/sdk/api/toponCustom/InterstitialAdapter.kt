/*
 * Lets the AnyThink mediation layer bid for an interstitial slot using an AdAdapter that is
 * already loading in InterstitialSlotPool under the same unit id. startBiddingRequest fails the
 * bid at once when no such adapter exists. Otherwise it registers a ToponNotify whose callbacks
 * later report the price or a failure and keep isReady in step, which isAdReady returns.
 */
package com.mitavio.sdk.api.toponCustom

import android.app.Activity
import android.content.Context
import app.ads2.AdAdapter
import app.ads2.InterstitialSlotPool
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import java.util.UUID

open class InterstitialAdapter : CustomInterstitialAdapter() {

    /**
     * Fixed one-entry map returned by getNetworkInfoMap; the same instance is handed out on each
     * call.
     */
    private val customMap = hashMapOf("custom" to "admob")
    private var isReady: Boolean = false
    private var placementId: String = ""

    override fun show(activity: Activity?) {

    }

    override fun startBiddingRequest(
        context: Context?,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        // A missing unit_id becomes an empty placement id, which is then looked up like any other
        // id; a non-String value makes the cast throw.
        placementId = (serverExtra["unit_id"] as String?).orEmpty()
        val adAdapter = InterstitialSlotPool.INSTANCE.adapters[placementId] as AdAdapter?
        if (adAdapter == null || !adAdapter.isLoading()) {
            // Fails immediately when the pool has no adapter for the id or it is not loading; no
            // notify is registered then.
            isReady = false
            biddingListener?.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("bid failed"),
                null
            )
        } else {
            // The bid result arrives only when the pooled adapter calls back through one of these
            // methods.
            adAdapter.setNotify(object : ToponNotify {
                // A fresh random token is made for each win, and the price is reported unchanged,
                // in USD.
                override fun onC2SSuccess(price: Double) {
                    val currency = ATAdConst.CURRENCY.USD
                    val token = UUID.randomUUID().toString()
                    isReady = true
                    biddingListener?.onC2SBiddingResultWithCache(
                        ATBiddingResult.success(price, token, null, currency),
                        null
                    )
                }

                override fun onC2SFailed() {
                    isReady = false
                    biddingListener?.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("bid failed"),
                        null
                    )
                }

                // Only readiness is cleared; the listener is not told.
                override fun onToponCustomUnReady() {
                    isReady = false
                }

            })
        }
        // Returns true whether the bid was failed at once or left waiting for a callback.
        return true
    }

    override fun destory() {

    }

    override fun getNetworkInfoMap(): MutableMap<String, Any>? {
        return customMap as MutableMap<String, Any>
    }

    override fun getNetworkName(): String {
        return "custom"
    }

    override fun getNetworkPlacementId(): String {
        return placementId
    }

    override fun getNetworkSDKVersion(): String {
        return ""
    }

    override fun isAdReady(): Boolean {
        return isReady
    }

    override fun loadCustomNetworkAd(
        p0: Context?,
        p1: MutableMap<String, Any>?,
        p2: MutableMap<String, Any>?
    ) {
    }
}
