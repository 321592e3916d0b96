/*
 * Fragment base that creates its presenter in onCreate and forwards each later lifecycle callback
 * to it, always after the superclass call. Subclasses supply the presenter through
 * createPresenter, and recordStartTime runs right after creation. Because the presenter is
 * lateinit, touching it before onCreate throws.
 */
package com.kwai.network.hostswitch

import android.os.Bundle
import androidx.lifecycle.viewmodel.CreationExtras
import com.kwai.network.framework.adCommon.interf.AbsCommonFragment

abstract class BasePresenterFragment<PRESENTER : FragmentPresenter> : AbsCommonFragment(), PresenterView {
    lateinit var presenter: PRESENTER

    abstract fun createPresenter(): PRESENTER

    /**
     * Returns empty extras instead of the inherited default ones.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter.recordStartTime()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
