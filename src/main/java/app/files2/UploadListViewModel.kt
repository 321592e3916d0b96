package app.files2

import androidx.lifecycle.MutableLiveData
import app.base.CounterViewModel

/** Model of the upload screen's local file lists. */
class UploadListViewModel : CounterViewModel() {
    /** Set once a refresh scan has ended. */
    val needSubscribe: MutableLiveData<Boolean> = MutableLiveData()

    /** Posted after the scanned entities were refreshed, so each tab reloads its list. */
    val entities: MutableLiveData<Boolean> = MutableLiveData()
}
