/*
 * Shows a full-screen, non-cancelable loading dialog for an upload or a download, driven by a
 * DownloadViewModel created in onCreate. The factory packs the mode, an optional list of records
 * and an optional file path into arguments. initViews reads them, picks the animation and title,
 * calls processFile for a path and saveFiles for a list, then observes the view model. Progress
 * reaches the layout through updateProgress, and the dialog dismisses itself when the loading
 * value becomes true.
 */
package app.cloud.download

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.R
import app.base2.BindingDialogFragment
import app.databinding.LottieLoadingBinding
import app.files2.DownloadViewModel
import app.quota.UsageRecord
import com.blankj.utilcode.util.ToastUtils

/**
 * 上传进度显示
 */
internal fun updateProgress(binding1: UploadProgressDialogFragment, progress: Int) {
    // Updates are skipped once the fragment is being removed, so late progress values never touch
    // a dialog that is going away.
    if (!binding1.isRemoving) {
        updateProgressInner(binding1, progress)
    }
}

private fun updateProgressInner(binding: UploadProgressDialogFragment, progress: Int) {
    binding.binding?.let {
        val bindingNew = it as LottieLoadingBinding
        // The template "$progress%%" becomes, for example, "42%%", and String.format turns the
        // doubled sign into one, showing "42%".
        bindingNew.textLoading.text = String.format("$progress%%")
        bindingNew.progressBar.progress = progress
    }
}

class UploadProgressDialogFragment : BindingDialogFragment<LottieLoadingBinding>() {

    private var viewModel: DownloadViewModel? = null

    override fun initViews(rootView: View) {
        val arguments = arguments
        if (arguments != null) {
            // A missing flag reads as false, so the download animation and title are the default.
            val isUpload = arguments.getBoolean("isUploadTag")
            if (isUpload) {
                binding?.let {
                    val binding = it as LottieLoadingBinding
                    binding.lottieView.setAnimation(R.raw.uploading)
                    binding.textTitle.text = context?.resources?.getText(R.string.uploadingTips)
                    binding.textText.visibility = View.GONE
                }
            } else {
                binding?.let {
                    val binding = it as LottieLoadingBinding
                    binding.lottieView.setAnimation(R.raw.downloading)
                    binding.textTitle.text = context?.resources?.getText(R.string.downloadingTips);
                    binding.textText.visibility = View.VISIBLE
                }
            }
        }
        if (arguments != null) {
            val path = arguments.getString("UPLOAD_FILE_PATH")
            // A path starts processing only while the fragment is attached to a context.
            if (path != null && context != null) {
                viewModel?.processFile(path)
            }
        }
        if (arguments != null) {
            @Suppress("UNCHECKED_CAST")
            val entityList = (if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable("DOWNLOAD_ENTITY", ArrayList::class.java)
            } else {
                arguments.getSerializable("DOWNLOAD_ENTITY") as? ArrayList<*>
            }) as ArrayList<UsageRecord>?
            if (entityList != null) {
                binding?.let {
                    val binding = it as LottieLoadingBinding
                    // The secondary text shows only for two or more records; a list of one or zero
                    // hides it.
                    binding.textText.visibility = if (entityList.size <= 1) View.GONE else View.VISIBLE;
                }
                viewModel?.saveFiles(entityList);
            }
        }
        // Each new result attaches an observer to its own progress LiveData. A result with state 6
        // shows the storage toast instead.
        viewModel?.resultPath?.observe(this) {
            if (it != null) {
                if (it.state == 6) {
                    ToastUtils.showShort(getText(R.string.storage_space_is_insufficient))
                } else {
                    val binding1 = this@UploadProgressDialogFragment
                    it.liveData.observe(binding1) {
                        updateProgress(binding1, it);
                    }
                }
            }
        }
        viewModel?.loading?.observe(this) {
            // Only an explicit true closes the dialog; false or null leave it open.
            if (it == true) dismissAllowingStateLoss()
        }
        viewModel?.fileInfo?.observe(this, FileInfoCallback(this))
        viewModel?.progress?.observe(this, ProgressUpdateCallback(this))
    }

    override fun inflateBinding(parent: LayoutInflater, container: ViewGroup?, attach: Boolean): LottieLoadingBinding {
        return LottieLoadingBinding.inflate(parent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When recreated from saved state, the dialog dismisses itself, though the view model
        // setup below still runs.
        if (savedInstanceState != null) {
            dismiss()
        }
        viewModel = ViewModelProvider(this).get(DownloadViewModel::class.java)
        viewModel?.let { vm ->
            vm.toastMessage?.observe(this) {
                if (it != null) {
                    ToastUtils.showShort(getString(it))
                }
            }
        }
        // Back presses and outside touches do not close the dialog.
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val display = window.windowManager.defaultDisplay
                val layoutParams = window.attributes
                layoutParams.width = display.width // 设置窗口宽度为屏幕宽度
                layoutParams.height = display.height // 设置窗口高度为屏幕高度
                window.attributes = layoutParams
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    class ProgressDialogFactory {
        companion object {
            /**
             * Either entityList or path may be null. A null is read back as null in initViews, and
             * the matching step is skipped.
             */
            fun create(isUpload: Boolean, entityList: ArrayList<UsageRecord>?, path: String?): UploadProgressDialogFragment {
                val arguments = Bundle()
                arguments.putBoolean("isUploadTag", isUpload)
                arguments.putSerializable("DOWNLOAD_ENTITY", entityList)
                arguments.putString("UPLOAD_FILE_PATH", path)
                return UploadProgressDialogFragment().apply { setArguments(arguments) }
            }
        }
    }

}
