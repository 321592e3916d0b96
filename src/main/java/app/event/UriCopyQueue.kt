/*
 * Copies content URIs to local files in the background and matches each finished or running copy
 * with a caller that asks for it by key. Every item lives in pendingCopies until one side delivers
 * it, and each access to the list or an item's checked or listener fields holds the list's lock.
 */
package app.event

import android.net.Uri
import app.common2.UriFileHelper
import com.selravex.allpdf.view.ApplicationAllLovePDF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UriCopyQueue {
    companion object {
        /**
         * Items are added before copying starts, so findPendingCopy can claim a copy that is still
         * running.
         */
        val pendingCopies = ArrayList<ItemState>()

        /**
         * URIs with any scheme other than content are ignored, and any thrown error is swallowed.
         */
        fun copyContentUri(str: Uri, key: String?) {
            try {
                if ("content".equals(str.getScheme(), ignoreCase = true)) {
                    GlobalScope.launch(Dispatchers.IO) {
                        val item = ItemState(str.getPath(), key)
                        synchronized(pendingCopies) { pendingCopies.add(item) }
                        val copied = UriFileHelper.copyAndGetUri(ApplicationAllLovePDF.InstanceProvider.getInstance(), str)
                        // A failed copy leaves detail empty but still completes the item.
                        item.detail = if (copied != null) copied.getPath() else ""
                        // Marking done and reading the listener under one lock means that if a
                        // listener is already set, this coroutine delivers the item; if none is
                        // set, a later findPendingCopy delivers it instead.
                        val onSelect = synchronized(pendingCopies) {
                            item.checked = true
                            item.listener
                        }
                        if (onSelect != null) {
                            onSelect(item)
                            synchronized(pendingCopies) { pendingCopies.remove(item) }
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }

        /**
         * A running, unclaimed copy gets the callback attached and is passed to it at once, before
         * its detail is set; the copy coroutine calls the callback again when finished and then
         * removes the item. A finished, unclaimed copy is delivered and removed. With no match,
         * the callback never runs.
         */
        fun findPendingCopy(name: String?, callback: (ItemState) -> Unit) {
            synchronized(pendingCopies) {
                val unselectedUnassigned = pendingCopies.firstOrNull { it.key == name && !it.checked && it.listener == null }
                if (unselectedUnassigned != null) {
                    unselectedUnassigned.listener = callback
                    callback(unselectedUnassigned)
                    return
                }

                val selectedUnassigned = pendingCopies.firstOrNull { it.key == name && it.checked && it.listener == null }
                if (selectedUnassigned != null) {
                    callback(selectedUnassigned)
                    pendingCopies.remove(selectedUnassigned)
                }
            }
        }
    }
}
