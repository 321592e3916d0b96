/*
 * Click action for the document reader that resolves the activity's file Uri to a local file. A
 * file over the 20 MB limit gets a toast and no upload; any other file is handed to UploadHelper,
 * whose callback shows the upload progress dialog.
 */
package com.selravex.allpdf.view.ui.reader

import com.blankj.utilcode.util.ToastUtils
import app.cloud.download.UploadProgressDialogFragment
import com.blankj.utilcode.util.UriUtils
import app.upload.UploadHelper
import com.selravex.allpdf.R
import java.io.File

class FileSizeCheckAction(val activity: AllLovePDFDocsReaderActivity) : () -> Unit {
    override fun invoke() {
        // Returns silently when the Uri cannot be turned into a file.
        val file = UriUtils.uri2File(activity.fileUri) ?: return
        val filePath = file.absolutePath
        val fileSize = File(filePath).length()
        // The limit is 20 * 1024 * 1024 = 20,971,520 bytes, so a file of exactly that size still
        // uploads.
        if (fileSize > 20 * 1024 * 1024) {
            val str = activity.getText(R.string.file_max_size_tip).toString()
            ToastUtils.showShort(str.replace("\$1", "20MB"))
            return
        }
        UploadHelper.upload(activity, filePath) {
            UploadProgressDialogFragment.ProgressDialogFactory.create(true, null, filePath)
                .showIfNotShowing(activity.supportFragmentManager)
        }
    }
}
