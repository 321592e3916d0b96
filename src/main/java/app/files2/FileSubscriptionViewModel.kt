/*
 * Loads the user's file list from the API client on the IO dispatcher and publishes the results to
 * the page through LiveData. It reads the subscription expiry, the quota and the file records from
 * the response's data object. Before any result is posted, it stores the server's time values in
 * LoginSessionManager. A second step on the main dispatcher then chooses between a subscribe
 * prompt and the file list, based on the response code and LoginSessionManager.lastUpdateTime.
 * resetList must run on the main thread because it sets values directly.
 */
package app.files2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.CounterViewModel
import app.event.ExpiredEvent
import app.eventbus.EventBus
import app.login.LoginSessionManager
import app.quota.Quota
import app.quota.QuotaUtils
import app.quota.UsageRecord
import app.common2.ResponseParser
import app.reader.ReaderConfig
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.FileSizeComparator
import storage.UploadSpaceChecker

/**
 * ============================================================================
 * 文件订阅页面ViewModel
 * ============================================================================
 *
 * 功能描述：
 * 管理文件标签/订阅页面的UI状态和逻辑。
 *
 * 继承体系：
 *   ViewModel → CounterViewModel
 *
 * 主要功能：
 * 1. 文件列表加载
 * 2. 订阅状态检查
 * 3. 过期事件发布
 * 4. 配额信息解析
 *
 * LiveData 一览：
 * - needSubscribe   ：是否需要订阅
 * - listEmpty       ：列表是否为空
 * - loading         ：加载状态
 * - fileLiveData    ：文件列表
 * - expired         ：是否过期
 * - fileCount       ：文件数量
 ******************************************************************************
 */
class FileSubscriptionViewModel : CounterViewModel() {

    /** 需要订阅状态 */
    val needSubscribe: MutableLiveData<Boolean> = MutableLiveData()

    /** 列表是否为空 */
    val listEmpty: MutableLiveData<Boolean> = MutableLiveData()

    /** 加载状态（true: 正在加载, false: 加载完成） */
    val loading: MutableLiveData<Boolean> = MutableLiveData(true)

    /** 是否过期 */
    val expired: MutableLiveData<Boolean> = MutableLiveData(false)

    /** 过期标记 */
    val expiredFlag: MutableLiveData<Boolean> = MutableLiveData(false)

    /** 文件列表 */
    val fileLiveData: MutableLiveData<List<UsageRecord>> = MutableLiveData()

    /** 文件数量 */
    val fileCount: MutableLiveData<Int> = MutableLiveData(0)

    /** 文件缓冲列表 */
    val fileBuffer: ArrayList<UsageRecord> = ArrayList()
    val errorCode: MutableLiveData<Int?> = MutableLiveData(null)

    /** 状态 LiveData */
    val statusLive: MutableLiveData<Boolean?> = MutableLiveData(null)

    //region 依赖服务


    val repository by lazy { app.common2.ApiClient.INSTANCE }
    //endregion 依赖服务

    //region 1. 文件列表加载
    init {
        // Starting the fetch from init means the first request begins as soon as the view model is
        // created; loadFiles can be called again to refresh.
        loadFiles()
    }

    fun loadFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            // These defaults survive a failed request; ret stays 0, which never takes
            // the 10101 branch.
            var now = 0L
            var expireTime = 0L
            var ret = 0
            var quota: Quota? = null
            var files: List<UsageRecord>? = null

            try {
                val resultJson = repository.listFiles()
                val success = resultJson?.let { ResponseParser.getSuccess(it) } ?: false
                val errCode = resultJson?.let { ResponseParser.getCode(it) } ?: 0
                ret = errCode

                // Code 10101 is parsed like a success, so its data still supplies expiry and
                // quota, but later it leads to the subscribe prompt instead of the list.
                if (success || errCode == 10101) {
                    resultJson?.getAsJsonObject("data")?.let { data ->
                        expireTime = ResponseParser.getLong(data, "subscription_expire_time") ?: 0L
                        now = ResponseParser.getLong(data, "now_time") ?: 0L
                        // Both times are stored even when a field is missing and has fallen back
                        // to 0.
                        LoginSessionManager.updateMembership(
                            updateTime = now,
                            deadlineTime = expireTime
                        )
                        // For example, expire 1000 and now 1500 give -500, so the subscription is
                        // expired; equal times count as not expired.
                        val isExpired = expireTime - now < 0L
                        // 订阅状态与过期状态不一致时发布过期事件
                        if (ReaderConfig.subscribed && isExpired) {
                            EventBus.get().post(ExpiredEvent(), ExpiredEvent::class.java.name)
                        } else if (!ReaderConfig.subscribed && !isExpired) {
                            EventBus.get().post(ExpiredEvent(), ExpiredEvent::class.java.name)
                        }

                        quota = QuotaUtils.parseQuota(data)
                        files = parseFiles(data)
                    }
                } else {
                    // An unusable response only shows the server's msg, if there is one, and still
                    // continues to the posting step with files left null.
                    resultJson?.let { json ->
                        ResponseParser.getString(json, "msg")?.let { msg ->
                            ToastUtils.showShort(msg)
                        }
                    }
                }
            } catch (e: Throwable) {
                // 出错时提示错误并结束加载，不发布列表
                ToastUtils.showShort(e.message ?: e.toString())
                // Failures use postValue straight from the IO thread and skip the main-dispatcher
                // block entirely.
                loading.postValue(false)
                // A null list stops the refresh spinner and leaves the shown files as they are.
                fileLiveData.postValue(null)
                return@launch
            }

            // Bundles the values set inside try so the main-dispatcher block reads them as one
            // snapshot.
            val record = Triple(quota, files, ret)
            withContext(Dispatchers.Main) {
                loading.postValue(false)
                if (record.third == 10101) {
                    needSubscribe.postValue(true)
                } else {
                    val lastTime = LoginSessionManager.lastUpdateTime
                    // A lastUpdateTime of 0 is treated as a first load: only the subscribe flag is
                    // posted, taken from the current subscribed setting, and no list is shown.
                    val isFirstLoad = lastTime == 0L
                    if (isFirstLoad) {
                        needSubscribe.postValue(!ReaderConfig.subscribed)
                    } else {
                        fileLiveData.postValue(record.second)
                        // The flag is true both for a null list, from a missing array or an
                        // unusable response, and for an empty one.
                        listEmpty.postValue(record.second.isNullOrEmpty())
                        // 重新发送当前值以通知观察者
                        val e = LoginSessionManager.exceededLiveData
                        // Posting the same value again makes observers of exceededLiveData run
                        // once more after the list is updated.
                        e.postValue(e.value)
                    }
                }
            }
        }
    }

    private fun parseFiles(data: JsonObject): List<UsageRecord>? {
        // Returns null when no array is found, which the caller reports as an empty list.
        val arr = ResponseParser.getList(data) ?: return null
        // Entries that are not objects are dropped, and missing fields fall back to 0 or an empty
        // name so that each remaining entry still gives a record.
        val list = arr.filterIsInstance<JsonObject>().map { obj ->
            UsageRecord(
                ResponseParser.getLong(obj, "file_id") ?: 0L,
                ResponseParser.getString(obj, "file_name") ?: "",
                ResponseParser.getLong(obj, "file_size") ?: 0L,
                ResponseParser.getLong(obj, "create_time") ?: 0L
            )
        }
        // Sorted with FileSizeComparator and copied into a new ArrayList.
        return ArrayList(list.sortedWith(FileSizeComparator<UsageRecord>()))
    }
    //endregion 1. 文件列表加载

    //region 2. 列表控制
    fun resetList(isExpired: Boolean) {
        fileBuffer.clear()
        // The count follows the buffer, so after clearing it is always 0.
        fileCount.value = fileBuffer.size
        expired.value = isExpired
    }
    //endregion 2. 列表控制
}
