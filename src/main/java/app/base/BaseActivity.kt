package app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.util.setSystemBarsStyle
import com.blankj.utilcode.util.ToastUtils
import java.lang.reflect.ParameterizedType

/**
 * 统一的 Activity 基类:
 * 内置 ViewModel 与 ViewBinding 的创建
 */
abstract class BaseActivity<VM : CounterViewModel, VB : ViewBinding> : AppCompatActivity() {
    lateinit var viewModel: VM
    lateinit var binding: VB

    /** 将 ViewModel 发出的字符串资源 id 弹成 toast */
    open fun observeToast() {
        // The observer is bound to this activity's lifecycle, so it is never removed by hand.
        viewModel.count.observe(this, CallbackAdapter(0, { resId: Int? ->
            if (resId != null) {
                // runCatching keeps a failing getString or toast, such as an unknown id, from
                // reaching the observer. Null ids are skipped.
                kotlin.runCatching { ToastUtils.showShort(getString(resId)) }
            }
        }))
    }

    /** 创建 Binding 视图, 子类必须返回已构建的 binding */
    abstract fun createBinding(): VB

    /** 创建 binding 并返回其根视图 */
    open fun inflateRoot(): View {
        binding = createBinding()
        return binding.root
    }

    /** 是否在 onCreate 前设置系统栏样式 */
    open fun applyStatusBarStyle(): Boolean = javaClass.simpleName == "AllLovePDFReaderSplashActivity"

    /** 传给系统栏样式设置的第三个参数，仅在 applyStatusBarStyle() 为 true 时使用 */
    open fun isLightStatusBar(): Boolean = javaClass.simpleName == "AllLovePDFReaderSplashActivity"

    /**
     * The cast works only when the concrete subclass extends BaseActivity directly with concrete
     * type arguments, VM first; otherwise genericSuperclass has no usable first argument and this
     * fails at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The bar style is applied before super.onCreate and before any content is set. By default
        // only the splash activity opts in.
        if (applyStatusBarStyle()) {
            window?.let { setSystemBarsStyle(it, true, isLightStatusBar()) }
        }
        super.onCreate(savedInstanceState)
        // inflateRoot assigns binding, so the binding can be used from this point on.
        setContentView(inflateRoot())
        // ViewModel 类型取自子类声明的第一个泛型参数
        viewModel = ViewModelProvider(this)[(javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<VM>]
        // observeToast reads viewModel, so it must run after the assignment above, or lateinit
        // throws.
        observeToast()
        initView(savedInstanceState)
        onViewReady()
    }

    /** 子类的额外初始化 hook, 在 binding/viewModel 初始化完成后调用 */
    open fun onViewReady() {}


    /** 子类实现 UI 初始化 */
    abstract fun initView(savedInstanceState: Bundle?)

    /** 默认只调用父类实现，子类可重写 */
    override fun onResume() {
        super.onResume()
    }

    /** 默认只调用父类实现，子类可重写 */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
