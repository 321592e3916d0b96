/*
 * Base bottom sheet that inflates a view binding, applies a fixed style and reports dismissal to
 * an optional listener. binding is set in onCreateView and cleared in onDestroyView; onViewCreated
 * hands the view to initViews. onStart posts a TaskRunnable to the view's queue. dismiss and
 * showSafely swallow failures, and showSafely reports success as a Boolean.
 */
package app.base2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.tasks2.TaskRunnable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BindingBottomSheet<VB : ViewBinding>(
    var listener: ActionListener? = null,
) : BottomSheetDialogFragment() {
    var binding: VB? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if called before the dialog is built, hence onCreate.
        setStyle(DEFAULT_FLAG, 2131886355)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = inflateBinding(inflater, container, false)
        return binding!!.root
    }

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): VB

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener hears about every dismissal, including those started by the user or the
        // system.
        listener?.onDismissed(this)
    }

    final override fun onStart() {
        super.onStart()
        // Posting defers the runnable to a later message on the view's queue instead of running it
        // inside onStart.
        view?.post(TaskRunnable(this, 17))
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    abstract fun initViews(view: View)

    final override fun dismiss() {
        runCatching {
            // Allowing state loss lets dismissal go ahead after onSaveInstanceState; any other
            // exception is dropped by runCatching.
            dismissAllowingStateLoss()
        }
    }

    fun showSafely(manager: FragmentManager): Boolean {
        return try {
            // Uses the class simple name as the tag, so a later lookup can find this sheet by its
            // type.
            val tag = this::class.simpleName
            show(manager, tag)
            true
        } catch (e: Exception) {
            false
        }
    }

}
