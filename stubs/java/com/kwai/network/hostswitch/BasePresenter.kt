// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the base of the interstitial page's
// presenter: it keeps the page (callback) and the shown ad's data, and closes the page on onClose.
package com.kwai.network.hostswitch

import androidx.fragment.app.Fragment

abstract class BasePresenter<DATA, VIEW>(view: VIEW) : FragmentPresenter {
    var callback: VIEW? = view
    var adapterData: DATA? = null

    abstract fun onShowError(code: Int, errorMessage: String?)

    abstract fun getAdId(): String?

    abstract fun onShow()

    open fun onClose() {
        (callback as? Fragment)?.activity?.finish()
    }

    override fun recordStartTime() {}
    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onDestroy() {
        callback = null
    }
}
