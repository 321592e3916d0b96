package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.CounterViewModel
import app.common2.ApiClient
import app.quota.UsageRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Asks the server for the download code that shares one cloud file; shareLink gets the code. */
class ShareViewModel : CounterViewModel() {
    val shareLink = MutableLiveData<String?>()

    fun loadRecord(record: UsageRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = ApiClient.INSTANCE.getDownloadCode(record.id.toString())
            val data = response?.takeIf { it.get("code")?.asInt == 0 }?.getAsJsonObject("data")
            val code = data?.get("download_code")?.asString
            if (code != null) {
                shareLink.postValue(code)
            } else {
                count.postValue(app.R.string.err_network)
            }
        }
    }
}
