package app.state

import android.graphics.Bitmap
import java.lang.ref.WeakReference

/** App-wide state shared between screens that hand nothing else to each other. */
object AppState {
    /** Whether ads are shown; ApiClient sets it from the user's VIP state. */
    @JvmField
    var showAds = true

    /** The long image made from a PDF, handed to the preview screen. */
    @JvmField
    var longImage: WeakReference<Bitmap>? = null
}
