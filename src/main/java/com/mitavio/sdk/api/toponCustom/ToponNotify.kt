package com.mitavio.sdk.api.toponCustom

/**
 * How the mediation answers a TopOn client-side bid that waits on one of its own auctions.
 */
interface ToponNotify {
    fun onC2SSuccess(price: Double)

    fun onC2SFailed()

    fun onToponCustomUnReady()
}
