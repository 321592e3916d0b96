package app.cloud.download

import androidx.lifecycle.Observer
import app.databinding.LottieLoadingBinding

/** Shows which file of how many a multi-file download is on, e.g. "2/3". */
class FileInfoCallback(private val dialog: UploadProgressDialogFragment) : Observer<Pair<Int, Int>?> {
    override fun onChanged(value: Pair<Int, Int>?) {
        val binding = dialog.binding as LottieLoadingBinding? ?: return
        if (value != null) {
            binding.textText.text = "${value.first}/${value.second}"
        }
    }
}
