/*
 * Maps document types to icon and color resources, builds a date format, and opens documents
 * either from stored entries or from incoming Intents. The document-opening paths other than the
 * split screen go through runWithStorageAccess. It hands the open callback to AdShowHelper.showAd,
 * and when that returns null it shows a loading dialog and polls for up to four seconds. It then
 * either tries showAd again or runs the callback itself. When a file is missing or its type cannot
 * be found, these paths end in showErrorDialog.
 */
package app.files

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.media.MediaUtils
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.ad.AdShowHelper
import app.base2.ActionListener
import app.common2.Analytics
import app.common2.DocType
import app.common2.FileTypes
import app.dialog.ConfirmDialog2
import app.dialog.LoadingDialog
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.reader.AllLovePDFDocsReaderActivity
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFSplitActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import com.artifex.mupdf.fitz.CrashlyticsManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 文件打开工具集合：文档图标、颜色、时间格式化与通用打开逻辑。
 */
object FileOpenUtils {

    /**
     * 根据文档类型返回图标资源
     */
    @JvmStatic
    fun getIconRes(docType: DocType?): Int {
        // Any type other than WORD, EXCEL or PPT, including PDF and null, falls back to the last
        // resource id.
        return when (docType) {
            DocType.WORD -> 2131231373
            DocType.EXCEL -> 2131231374
            DocType.PPT -> 2131231320
            else -> 2131231319
        }
    }

    /**
     * 根据类型字符串返回图标资源
     */
    @JvmStatic
    fun getIconResForType(type: String?): Int {
        // Same mapping as getIconRes but keyed by the enum name as a string; matching is case
        // sensitive, so "word" or null gets the fallback icon.
        return when (type) {
            "EXCEL" -> 2131231374
            "WORD" -> 2131231373
            "PPT" -> 2131231320
            else -> 2131231319
        }
    }

    /**
     * 根据文档类型返回颜色值
     */
    @JvmStatic
    fun getDocTypeColor(activity: FragmentActivity,docType: DocType?): Int {
        // The chosen value is a color resource id that ContextCompat.getColor turns into a color
        // int; PDF and null share the fallback, as in getIconRes.
        val ColorVal = when (docType) {
            DocType.WORD -> 2131100129
            DocType.EXCEL -> 2131100124
            DocType.PPT -> 2131100126
            else -> 2131100125
        }
        return ContextCompat.getColor(activity,ColorVal)
    }

    /**
     * 创建 SimpleDateFormat（自动识别 12/24 小时制）
     */
    @JvmStatic
    fun createDateFormat(context: Context): SimpleDateFormat {
        // For example, a device set to 24-hour time gives MM/dd/yyyy HH:mm, showing 13:05, while
        // otherwise the pattern ends in hh:mm a, showing 01:05 PM.
        val pattern = "MM/dd/yyyy ${if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"}"
        return SimpleDateFormat(pattern, context.resources.configuration.locale)
    }

    /**
     * 打开文档：上报事件，文件存在时经 runWithStorageAccess 跳转阅读器，否则弹错误框。
     */
    @JvmStatic
    fun openDocument(activity: FragmentActivity,fragmentManager: FragmentManager, docEntity: DocEntity) {
        // An entry with no docType is ignored silently, with no event and no error dialog.
        val docType = docEntity.docType ?: return
        Analytics.sendEvent("click_files_type", docType.name)
        // A reserveInt of 1 marks a demo file: it sends an extra event here and passes
        // open_demo_file to the PDF reader below.
        if (docEntity.reserveInt == 1) {
            Analytics.sendEvent("click_demo_file", "PDF")
        }

        // A missing file or an exception while checking it yields null, which leads to the error
        // dialog instead of a reader.
        val safeUri: Uri? = try {
            if (File(docEntity.path).exists()) Uri.fromFile(File(docEntity.path)) else null
        } catch (e: Throwable) {
            e.printStackTrace(); null
        }

        if (safeUri != null) {
            runWithStorageAccess(activity,fragmentManager) {
                // PDF goes to the PDF reader with page, id and the demo marker; every other type
                // goes to the document reader with its type name instead. Both set the file Uri as
                // data.
                if (docType == DocType.PDF) {
                    activity.startActivity(
                        Intent(activity, AllLovePDFPDFReaderActivity::class.java)
                            .putExtra("fcjv7QPM", docEntity.page)
                            .putExtra("rcLjN2kH", null as String?)
                            .putExtra("NPbHZk4M", docEntity.id)
                            .putExtra(
                                "hqpU5vRp",
                                if (docEntity.reserveInt == 1) "open_demo_file" else ""
                            )
                            .setData(safeUri)
                    )
                } else {
                    activity.startActivity(
                        Intent(activity, AllLovePDFDocsReaderActivity::class.java)
                            .putExtra("fcjv7QPM", docEntity.page)
                            .putExtra("PsjRqKrE", docType.name)
                            .putExtra("NPbHZk4M", docEntity.id)
                            .setData(safeUri)
                    )
                }
            }
        } else {
            showErrorDialog(activity,fragmentManager)
        }
    }

    /**
     * 处理外部传入的文件 Intent，按扩展名识别类型后打开。
     */
    @JvmStatic
    fun handleIncomingFile(activity: FragmentActivity,fragmentManager: FragmentManager, intent: Intent?, isOftenOpen: Boolean) {
        // Without an Intent or a data Uri there is nothing to open, and no dialog is shown.
        val uri = intent?.data ?: return
        val extension: String? = try {
            // isOftenOpen, the same flag that sends the select_file_by_system_file_manager event
            // below, chooses whether the extension comes from the Uri itself or from the Intent's
            // MIME type.
            if (isOftenOpen) {
                // 先取路径中的扩展名，取不到时再从显示名中截取
                val ext = intent.data?.path?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }?.lowercase(Locale.getDefault())
                    ?: queryColumn(activity, uri, "mime_type")
                        ?.takeUnless { it == "vnd.android.document/directory" || TextUtils.isEmpty(it) }
                        ?.let { queryColumn(activity, uri, "_display_name")?.let { name -> name.substringAfterLast(".") } }
                // For example, a path ending in report.PDF gives pdf. A path with no dot queries
                // mime_type, and unless that is a directory or empty, the text after the last dot
                // of _display_name is used with its case kept. A name with no dot comes back
                // whole.
                ext
            } else {
                // The Intent's MIME type is compared case-insensitively with each MediaUtils
                // entry's MIME type, and the first match's extension is used. substringAfterLast
                // then keeps the text after a dot, or the whole string if there is none.
                val mime = intent.type?.let { m ->
                    MediaUtils.`_values$1`().find { m.equals(MediaUtils.mimeType(it), true) }
                        ?.let { MediaUtils.extension(it) }
                }
                mime?.let { it.substringAfterLast(".") }
            }
        } catch (e: Throwable) {
            // A failure shows this toast and then also reaches the error dialog, since extension
            // becomes null.
            ToastUtils.showLong(activity.getString(2131821321))
            null
        }
        if (extension.isNullOrEmpty()) {
            showErrorDialog(activity,fragmentManager); return
        }

        // FileTypes maps the extension to a DocType, and the event reports that type's name.
        val fileType = FileTypes.typeOfExtension(extension)
        if (isOftenOpen) Analytics.sendEvent("select_file_by_system_file_manager", fileType.name)

        runWithStorageAccess(activity,fragmentManager) {
            if (fileType == DocType.PDF) {
                try {
                    // A failure is retried once with the same arguments. A second failure shows a
                    // toast and records e2 with the crash hook.
                    AllLovePDFPDFReaderActivity.start(activity, intent, isOftenOpen)
                } catch (e1: Throwable) {
                    try { AllLovePDFPDFReaderActivity.start(activity, intent, isOftenOpen) }
                    catch (e2: Throwable) { ToastUtils.showLong(activity.getString(2131821321)); CrashlyticsManager.getInstance().recordException(e2) }
                }
            } else {
                // Non-PDF types use the document reader's launcher with the same single retry.
                try {
                    AllLovePDFDocsReaderActivity.ReaderLauncher.start(activity, fileType, isOftenOpen, intent)
                } catch (e1: Throwable) {
                    try { AllLovePDFDocsReaderActivity.ReaderLauncher.start(activity, fileType, isOftenOpen, intent) }
                    catch (e2: Throwable) { ToastUtils.showLong(activity.getString(2131821321)); CrashlyticsManager.getInstance().recordException(e2) }
                }
            }
        }
    }

    /**
     * 经 runWithStorageAccess 执行 OpenFileAction。
     */
    @JvmStatic
    fun launchFileOpen(
        activity: FragmentActivity,
        uri: Uri, length: Long,
        fileName: String = "",
        showLoading: Boolean = true, onFinished: (() -> Unit)? = null,
    ) {
        // The activity's own supportFragmentManager hosts the loading dialog if the polling path
        // is taken.
        runWithStorageAccess(activity,activity.supportFragmentManager,
            OpenFileAction(activity, uri, length, fileName, showLoading, onFinished))
    }

    /** One column of a content Uri's row, or null when it has none. */
    private fun queryColumn(context: Context, uri: Uri, column: String): String? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            // Only the first row is read. A null cursor, an empty cursor or an SQL NULL gives
            // null, and use closes the cursor in every case.
            if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
        }

    /**
     * 统一错误弹窗
     */
    @JvmStatic
    fun showErrorDialog(context: Context, fragmentManager: FragmentManager) {
        // Both texts come from string resources; the dialog is shown with showSafely on the
        // caller's fragment manager.
        ConfirmDialog2(
            context.getString(2131820960),
            context.getString(2131820959),
            ErrorDialogListener()
        ).showSafely(fragmentManager)
    }

    /**
     * Any action, whatever its which value, dismisses the dialog; a dismissal needs no further
     * handling.
     */
    class ErrorDialogListener : ActionListener {
        override fun onDismissed(dialog: DialogFragment) {}
        override fun onAction(dialog: DialogFragment, which: Int) { dialog.dismiss() }
    }

    /**
     * 拆分文档专用：打开 AllLovePDFPDFSplitActivity。
     */
    @JvmStatic
    fun openSplitActivity(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        docEntity: DocEntity, analyticsSource: String,
    ) {
        // Only PDF entries can be split; other types return without any dialog.
        if (docEntity.docType != DocType.PDF) return
        val safeUri: Uri? = try {
            if (File(docEntity.path).exists()) Uri.fromFile(File(docEntity.path)) else null
        } catch (e: Throwable) {
            e.printStackTrace(); null
        }
        // The split screen is started directly, without runWithStorageAccess, with an explicit PDF
        // MIME type and the caller's source string under key_from.
        if (safeUri != null) {
            activity.startActivity(
                Intent(activity, AllLovePDFPDFSplitActivity::class.java)
                    .setDataAndType(safeUri, "application/pdf")
                    .putExtra("key_from", analyticsSource)
            )
        } else {
            showErrorDialog(activity,fragmentManager)
        }
    }

    // ========== 打开前的前置展示 + 等待轮询 ==========

    @JvmStatic
    fun runWithStorageAccess(activity: FragmentActivity, fragmentManager: FragmentManager, onFinished: (() -> Unit)?) {
        // A non-null result ends the work here, with onFinished handed to AdShowHelper. true marks
        // this first attempt, while the retry in pollOpenFile passes false.
        val shown = AdShowHelper.showAd(activity, "open_file_1", "open_file_2", "open_file", true, onFinished)
        // On null, a loading dialog appears, ads are registered, and polling runs in the
        // activity's lifecycleScope, so it is cancelled if the activity is destroyed.
        if (shown == null) {
            val dialog = LoadingDialog(); dialog.showIfNotShowing(fragmentManager)
            AdShowHelper.registerAds()
            activity.lifecycleScope.launch { pollOpenFile(dialog, onFinished, activity) }
        }
    }

    /** 最多轮询 4 次、每次间隔 1 秒；就绪则再次尝试展示，否则关闭等待框后直接执行回调 */
    private suspend fun pollOpenFile(dialog: LoadingDialog, onFinished: (() -> Unit)?, activity: FragmentActivity) {
        // Trace: if the second value of the open_file_2 pair first exceeds -1.0 on the third pass,
        // about 3 seconds have passed, and the dialog closes before showAd gets onFinished. If no
        // pass succeeds, onFinished runs directly after about 4 seconds.
        repeat(4) {
            delay(1000L)
            if (AdShowHelper.buildAdPair("open_file_2").second > -1.0) {
                dialog.dismiss()
                AdShowHelper.showAd(activity, "open_file_1", "open_file_2", "open_file", false, onFinished)
                return
            }
        }
        dialog.dismiss(); onFinished?.invoke()
    }
}
