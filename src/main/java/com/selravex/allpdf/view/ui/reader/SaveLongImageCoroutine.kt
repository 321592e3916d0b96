package com.selravex.allpdf.view.ui.reader

import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import app.common2.Analytics
import app.databinding.ConstraintImageViewerBinding
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AllLovePDFImagePreviewActivity.saveLongImage(bitmap: Bitmap, binding: ConstraintImageViewerBinding) {
    // insertImage returns null on failure. The current time in milliseconds is the title, so
    // repeated saves get different titles.
    val saved = MediaStore.Images.Media.insertImage(
        contentResolver,
        bitmap,
        System.currentTimeMillis().toString(),
        null
    )
    // Only a non-empty result counts as success. The UI work and finish() switch to Main, and a
    // failure records the event, hides the progress bar and tells the user.
    if (saved != null && saved.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            binding.progressBar.visibility = View.GONE
            Analytics.sendEvent("long_image_save_result", "success")
            ToastUtils.showLong(getString(R.string.toast_photo_save_success))
            finish()
        }
        return
    }
    Analytics.sendEvent("long_image_save_result", "fail")
    withContext(Dispatchers.Main) {
        binding.progressBar.visibility = View.GONE
        ToastUtils.showLong(getString(R.string.lib_document_operation_failed))
    }
}
