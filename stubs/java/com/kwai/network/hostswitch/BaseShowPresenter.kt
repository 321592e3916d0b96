// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the base of the reward page's presenter:
// it keeps the page both as its view and as the contract that gives the shown ad's data.
package com.kwai.network.hostswitch

abstract class BaseShowPresenter(view: PresenterView) : FragmentPresenter {
    var fragmentView: PresenterView? = view
    var contract: Any? = view

    abstract fun getTrackId(): String?

    abstract fun onShowFailed(code: Int, msg: String)

    override fun recordStartTime() {}
    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onDestroy() {
        fragmentView = null
        contract = null
    }
}
