package app.editor

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.anim.PdfDocumentCore
import app.base.CounterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class LongImageViewModel : CounterViewModel() {

    val convertResultLive = MutableLiveData<Pair<Boolean, String>>()

    val convertingLive = MutableLiveData<Boolean>()

    val convertFinishedLive = MutableLiveData<Boolean>()

    /**
     * fail is always false, so two statuses are equal exactly when progress and bitmap are equal.
     */
    class ConvertStatus(val bitmap: Bitmap?, val progress: Int) {
        val fail = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConvertStatus) return false
            return progress == other.progress && fail == other.fail && bitmap == other.bitmap
        }

        override fun hashCode(): Int {
            // Fields are combined in the same order that equals compares them, so equal statuses
            // produce equal hashes.
            var result = progress.hashCode() * 31
            result = (result + (if (fail) 1 else 0)) * 31
            return result + (bitmap?.hashCode() ?: 0)
        }

        override fun toString(): String =
            "ConvertStatus(progress=$progress, fail=$fail, bitmap=$bitmap)"
    }

    val convertStatusLive = MutableLiveData<ConvertStatus?>(null)

    var document: PdfDocumentCore? = null

    /**
     * Opens the PDF at filePath and renders it into one long image from startPage on. A file that
     * can't be opened raises the damaged-file dialog (convertFinishedLive); a protected one asks
     * for its password (convertResultLive true) and a wrong password marks the prompt
     * (convertingLive).
     */
    fun convertDocument(filePath: String, startPage: Int, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val core = runCatching { PdfDocumentCore(filePath) }.getOrNull()?.takeIf { it.document != null }
            if (core == null) {
                convertFinishedLive.postValue(true)
                return@launch
            }
            if (synchronized(core) { core.document.needsPassword() }) {
                if (password.isEmpty()) {
                    convertResultLive.postValue(Pair(true, filePath))
                    return@launch
                }
                if (!synchronized(core) { core.document.authenticatePassword(password) }) {
                    convertingLive.postValue(true)
                    return@launch
                }
                // The page count is read again now that the pages can be opened.
                core.pageCount = core.document.countPages()
                convertResultLive.postValue(Pair(false, filePath))
            }
            document = core
            ConvertLongImageJob(this@LongImageViewModel, startPage, Ref.IntRef()).run()
        }
    }

    /** The password prompt for filePath was cancelled: its conversion is off. */
    fun cancelConvert(filePath: String) {
        convertResultLive.value = Pair(false, filePath)
    }

}
