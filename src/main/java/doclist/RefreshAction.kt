/*
 * Refresh posted by DocListAdapter.scheduleRefresh; it drains queued ad holders only while the
 * list is idle and visible.
 */
package doclist

import androidx.recyclerview.widget.RecyclerView

class RefreshAction(private val adapter: DocListAdapter) : () -> Unit {
    override fun invoke() {
        if (adapter.scrollState == RecyclerView.SCROLL_STATE_IDLE && adapter.visible) {
            DocListAdapter.loadPendingHolders(adapter)
        }
    }
}
