// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the bid controllers of a loaded reward
// or interstitial ad, which keep the ad they report wins and losses for.
package com.kwai.network.hostswitch

import bidding.BidController

class RewardBidController(val session: RewardSession) : BidController

class InterstitialBidController(val adContext: InterstitialAdContext) : BidController
