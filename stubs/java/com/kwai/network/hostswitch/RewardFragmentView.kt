// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the reward page as its presenter sees it.
package com.kwai.network.hostswitch

interface RewardFragmentView : PresenterView
