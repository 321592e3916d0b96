/*
 * Loads the upload list in one of two ways. On refresh it logs an analytics click, collects a
 * media scan flow and syncs Word documents on each emission. When that flow ends, normally or with
 * an error, it posts a list-shown event and flags a subscription need. Otherwise it refreshes all
 * file entities on the IO dispatcher.
 */
package app.files2

import android.content.Context
import app.common2.Analytics
import app.common2.DocType
import app.common2.MediaFileScanner
import event.ListShownEvent
import app.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext

/**
 * 上传列表加载任务，核心功能：扫描文件、同步实体
 */
data class UploadListLoader(
    private val isRefresh: Boolean,
    private val context: Context,
    private val viewModel: UploadListViewModel
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // In this branch collectLatest cancels a Word sync still running when the next value
        // arrives, so only the latest emission's sync is sure to complete, and each value is cast
        // to Boolean.
        if (isRefresh) {
            // 刷新时：上报埋点事件
            Analytics.trackToolClick("upload_file_list_show")

            // 1. 扫描所有文件流：结束时通知列表显示，每次发射时同步文档实体
            MediaFileScanner.createScanFlow(context)
                .onCompletion { e -> ErrorReporter(viewModel, e).invokeSuspend() }
                .collectLatest { WordSyncer().invokeSuspend(it as Boolean) }
        } else {
            // 非刷新时，仅同步实体（IO 调度器）
            withContext(Dispatchers.IO) {
                FileSyncer().invokeSuspend()
            }
        }
    }

    // 扫描结束处理器
    private data class ErrorReporter(
        private val viewModel: UploadListViewModel,
        private val e: Throwable?
    ) {
        /**
         * Runs both when the scan completes normally and when it fails, so the list is shown in
         * either case.
         */
        suspend fun invokeSuspend() {
            // 发送列表显示事件到 EventBus
            val event = ListShownEvent()
            EventBus.get().post(
                event,
                ListShownEvent::class.java.name
            )
            // 通知需要订阅
            viewModel.needSubscribe.postValue(true)
        }
    }

    // 文档实体同步
    private class WordSyncer {
        suspend fun invokeSuspend(b: Boolean = false) {
            // 同步文档文件扫描
            MediaFileScanner.syncDocType(DocType.WORD)
        }
    }

    // 全实体同步
    private class FileSyncer {
        suspend fun invokeSuspend() {
            // 刷新所有文件实体
            MediaFileScanner.refreshAllEntities()
        }
    }
}
