/*
 * When a copy finishes, forwards the PixelCopy result code, together with the shared error flag
 * and the eb_2 reference, to eb_2.a.
 */
package app.handlers2

import android.view.PixelCopy
import com.inmobi.media.eb_2
import kotlin.jvm.internal.Ref

class PixelCopyListener(
    private val sdkError: Ref.BooleanRef,
    private val ref: eb_2
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        eb_2.a(this.sdkError, this.ref, copyResult)
    }
}
