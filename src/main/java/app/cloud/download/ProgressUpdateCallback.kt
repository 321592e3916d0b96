package app.cloud.download

import androidx.lifecycle.Observer

/** Puts the upload percent on the progress dialog. */
class ProgressUpdateCallback(private val dialog: UploadProgressDialogFragment) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        if (value != null) {
            updateProgress(dialog, value)
        }
    }
}
