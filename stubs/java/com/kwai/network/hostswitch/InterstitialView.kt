// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the interstitial page as its presenter sees it.
package com.kwai.network.hostswitch

interface InterstitialView : PresenterView
