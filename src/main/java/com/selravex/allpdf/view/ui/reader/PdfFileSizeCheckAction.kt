/*
 * Upload action for the PDF reader that does the same size check and upload as the document
 * action, with analytics added. A size-bucket event is sent before the 20 MB check, so oversized
 * files are counted too. The entry-point event is sent only for uploads that go ahead.
 */
package com.selravex.allpdf.view.ui.reader

import app.cloud.download.UploadProgressDialogFragment
import app.common2.Analytics
import app.common2.FileSizeUtil
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import app.upload.UploadHelper
import com.selravex.allpdf.R
import java.io.File

class PdfFileSizeCheckAction(val activity: AllLovePDFPDFReaderActivity) : () -> Unit {
    override fun invoke() {
        val file = UriUtils.uri2File(activity.dataUri) ?: return
        val filePath = file.absolutePath
        val fileSize = File(filePath).length()
        // The bucket label comes from FileSizeUtil and is sent whatever the size turns out to be.
        val sizeBucket = FileSizeUtil.sizeRangeLabel(fileSize)
        Analytics.sendEvent("upload_file_btn_click", sizeBucket)
        // Over 20,971,520 bytes the user sees the size tip with its $1 placeholder replaced by
        // 20MB, and nothing is uploaded.
        if (fileSize > 20 * 1024 * 1024) {
            val str = activity.getText(R.string.file_max_size_tip).toString()
            ToastUtils.showShort(str.replace("\$1", "20MB"))
            return
        }
        // Reached only for files within the limit, just before the upload starts.
        Analytics.sendEvent("upload_file_btn_from", "read_page")
        UploadHelper.upload(activity, filePath) {
            UploadProgressDialogFragment.ProgressDialogFactory.create(true, null, filePath)
                .showIfNotShowing(activity.supportFragmentManager)
        }
    }
}
