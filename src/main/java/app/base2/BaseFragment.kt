/*
 * Base fragment that inflates a view binding, resolves its view model from its first generic type
 * argument and shows toasts posted by that view model. onCreateView stores the binding and
 * onDestroyView clears it, so binding is null outside the view's lifetime. onViewCreated creates
 * the view model and then calls initData, observeToasts and onViewModelReady in that order.
 */
package app.base2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.CounterViewModel
import com.blankj.utilcode.util.ToastUtils
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VM : CounterViewModel, VB : ViewBinding> : Fragment() {
    lateinit var viewModel: VM
    var binding: VB? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    open fun observeToasts() {
        // Each non-null string resource id posted to count shows a short toast; tying the observer
        // to viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.count.observe(viewLifecycleOwner) { msgResId ->
            msgResId?.let { ToastUtils.showShort(getString(msgResId)) }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentViewModelProvider = ViewModelProvider(this)
        // Reads VM from the direct superclass's type arguments, so a subclass must extend
        // BaseFragment directly with concrete types or this cast fails.
        val type = (this.javaClass.genericSuperclass as ParameterizedType)
        viewModel = fragmentViewModelProvider[type.actualTypeArguments[0] as Class<VM>]
        // viewModel is assigned first, so initData, observeToasts and onViewModelReady can all
        // use it.
        initData(savedInstanceState)
        observeToasts()
        onViewModelReady()
    }

    open fun onViewModelReady() {

    }

    abstract fun initData(savedInstanceState: Bundle?)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): VB
}
