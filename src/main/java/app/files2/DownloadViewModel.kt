package app.files2

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import app.common2.ApiClient
import app.common2.DownloadTask
import app.common2.TaskState
import app.quota.QuotaUtils
import app.quota.UsageRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import storage.UploadSpaceChecker
import java.io.File

/**
 * Runs the transfers behind UploadProgressDialogFragment: processFile uploads one local file to the
 * cloud, saveFiles downloads cloud files into Download/. loading turns true once the work is over.
 */
class DownloadViewModel : ViewModel() {
    /** The download running now; its liveData carries the percent. */
    val resultPath = MutableLiveData<TaskState?>()

    /** Upload percent. */
    val progress = MutableLiveData(0)

    /** Which file of how many is being downloaded, e.g. 2 of 3. */
    val fileInfo = MutableLiveData<Pair<Int, Int>>()
    val loading = MutableLiveData(false)
    val toastMessage = MutableLiveData<Int?>()

    /** Where the last download was written, or null. */
    var savedFile: File? = null

    fun processFile(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = UploadSpaceChecker.uploadFile(DownloadTask(File(path), progress))
            if (result.first != true) {
                toastMessage.postValue(result.third)
            }
            loading.postValue(true)
        }
    }

    fun saveFiles(files: ArrayList<UsageRecord>) {
        viewModelScope.launch(Dispatchers.IO) {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            for ((index, record) in files.withIndex()) {
                fileInfo.postValue(Pair(index + 1, files.size))
                val response = ApiClient.INSTANCE.getDownloadUrl(record.id.toString())
                val data = response?.takeIf { it.get("code")?.asInt == 0 }?.getAsJsonObject("data")
                val url = data?.get("download_url")?.asString
                if (data == null || url == null) {
                    toastMessage.postValue(R.string.lib_document_operation_failed)
                    continue
                }
                QuotaUtils.parseQuota(data)
                dir.mkdirs()
                val task = TaskState(File(dir, record.name).path)
                resultPath.postValue(task)
                ApiClient.downloadFile(Request.Builder().url(url).build(), task)
                if (task.state == 5) {
                    toastMessage.postValue(R.string.lib_document_operation_failed)
                } else if (task.state != 6) {
                    savedFile = File(task.name)
                }
            }
            loading.postValue(true)
        }
    }
}
