/*
 * Base dialog fragment that inflates a view binding, takes its theme from getThemeRes in onCreate
 * and styles its window before handing the view to initViews. shouldUseFullscreen is true only for
 * LoadingDialog instances and is passed to setWindowFlags. showIfNotShowing avoids duplicate shows
 * and showing after state is saved. dismiss allows state loss and swallows exceptions.
 */
package app.base2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.dialog.LoadingDialog
import app.util.setSystemBarsStyle

abstract class BindingDialogFragment<VB : ViewBinding> : DialogFragment() {
    var binding: VB? = null

    open fun getThemeRes(): Int = 2131886360

    open fun setWindowFlags(loading: Boolean) {
        dialog?.window?.setSystemBarsStyle(loading, false)
    }

    /**
     * Passed to setWindowFlags as its loading argument.
     */
    open fun shouldUseFullscreen(): Boolean = this is LoadingDialog

    fun showIfNotShowing(manager: FragmentManager) {
        try {
            // Showing after state is saved would throw, so it returns quietly instead; any other
            // exception is also swallowed.
            if (manager.isStateSaved) return

            val isShowing = dialog?.isShowing == true
            // Both checks are needed: dialog may be null before creation, and isAdded catches an
            // instance already attached to a manager.
            if (!isShowing && !isAdded) {
                show(manager, this::class.simpleName)
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, getThemeRes())
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = inflateBinding(inflater, container, false)
        return binding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): VB

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is set only once onCreateDialog has returned, so the window is styled here.
        setWindowFlags(shouldUseFullscreen())
        initViews(view)
    }

    abstract fun initViews(view: View)

    /**
     * Allowing state loss lets dismissal go ahead after onSaveInstanceState; exceptions are
     * swallowed.
     */
    final override fun dismiss() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }
}
