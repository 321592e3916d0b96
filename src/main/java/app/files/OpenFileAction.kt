package app.files

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

/**
 * Opens a PDF the app has just written (merge, split or scan result) in the reader, under its
 * document id and the source the caller reports, then runs the caller's follow-up.
 */
class OpenFileAction(
    private val activity: FragmentActivity,
    private val uri: Uri,
    private val docId: Long,
    private val source: String,
    showLoading: Boolean,
    private val onFinished: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(activity, AllLovePDFPDFReaderActivity::class.java)
                .setData(uri)
                .putExtra("NPbHZk4M", docId)
                .putExtra("hqpU5vRp", source)
        )
        onFinished?.invoke()
    }
}
