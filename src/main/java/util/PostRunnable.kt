package util

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** Work posted to a view's queue, chosen by kind, so it runs after the view's next layout. */
class PostRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // The split page grid was just given its pages: it starts at the first page.
            16 -> if ((first as Fragment).isAdded) (second as RecyclerView).scrollToPosition(0)
        }
    }
}
