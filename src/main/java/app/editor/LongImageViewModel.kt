package app.editor

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.anim.PdfDocumentCore
import app.base.CounterViewModel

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

}
