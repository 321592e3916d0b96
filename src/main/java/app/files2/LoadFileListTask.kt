/*
 * Deletes the file behind one usage record through the API and reads the success flag and any
 * quota data from the response. It then switches to the Main dispatcher to clear the loading
 * status and, only on success, posts the record's retry count as the error code.
 */
package app.files2

import app.common2.ApiClient
import app.common2.ResponseParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.quota.QuotaUtils
import app.quota.UsageRecord

/**
 * 加载文件列表任务，核心功能：删除文件
 */
data class LoadFileListTask(
    private val viewModel: FileSubscriptionViewModel,
    private val item: UsageRecord
) {
    // 核心任务：删除文件并更新状态
    suspend fun loadFiles(scope: CoroutineScope) {
        // 获取仓库实例（触发懒加载）
        viewModel.repository
        // Stays false when the call throws, returns null or the parser returns null, so in those
        // cases only the loading status is cleared.
        var isSuccess = false
        // 1. 安全执行删除请求（忽略异常）
        runCatching {
            // 调用 API 删除文件，解析响应结果
            ApiClient.INSTANCE.deleteFile(item.id.toString())?.also { response ->
                // 解析是否删除成功
                ResponseParser.parseSuccess(response)?.let { isSuccess = it }
                // 解析配额信息
                response.getAsJsonObject("data")?.also { quotaJson ->
                    QuotaUtils.parseQuota(quotaJson)
                }
            }
        }

        // 2. 切回主线程更新 UI
        launchOnMainThread(isSuccess)
    }

    // 主线程更新状态
    private suspend fun launchOnMainThread(isSuccess: Boolean) {
        // Runs only after the request and parsing have finished, so the view model sees the final
        // outcome.
        withContext(Dispatchers.Main) {
            LoadStateUpdater(viewModel, isSuccess, item).run()
        }
    }

    // 主线程状态更新器
    private data class LoadStateUpdater(
        private val viewModel: FileSubscriptionViewModel,
        private val isSuccess: Boolean,
        private val item: UsageRecord
    ) {
        suspend fun run() {
            // 关闭加载动画
            viewModel.statusLive.postValue(false)
            if (isSuccess) {
                // 删除成功：先清空错误码，再设置为重试次数
                viewModel.errorCode.postValue(null)
                viewModel.errorCode.postValue(item.retryCount)
            }
        }
    }
}
