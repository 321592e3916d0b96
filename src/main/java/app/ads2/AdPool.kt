/*
 * Keeps per-placement lists of ad sessions ordered by report revenue, plus per-placement queues of
 * callbacks waiting for an ad. add puts a session into every placement that shares its report
 * classId, then signals the newest waiting callback of each placement that now holds sessions.
 * countAvailable, getAvailable and removeUnavailable remove expired sessions as they walk the
 * lists. getAvailable and removeUnavailable also require that the helper matched to the session's
 * adSource in AdCacheHolder is initialized. Public methods lock the pool instance, and list edits
 * also lock sortedByPlacement, which is public, so outside code touching the lists should hold
 * that lock too.
 */
package app.ads2

import adcache.AdCacheHolder
import adcallback.AdCallback
import java.util.concurrent.LinkedBlockingDeque

class AdPool<T : AdSession> {
    /**
     * Per placement, the callbacks waiting for an ad, with the newest at the head; offerCallback
     * bounds each deque to 30 entries.
     */
    private val callbackQueues = HashMap<String, LinkedBlockingDeque<AdCallback>>()
    /**
     * Per placement, sessions ordered highest revenue first by insertSorted; one session object
     * can sit in several lists when its placements share a group.
     */
    @JvmField
    val sortedByPlacement = HashMap<String, MutableList<T>>()

    fun interface ReadyCheck {
        fun isReady(): Boolean
    }
    private val checkers = HashMap<String, ReadyCheck>()
    /**
     * Maps a report classId to the placement ids that share sessions; add fills it, and sessions
     * without a classId use the empty-string key.
     */
    @JvmField
    var placementGroups: MutableMap<String, MutableList<String>> = HashMap()

    @Synchronized
    fun offerCallback(placementId: String, callback: AdCallback) {
        val queue = callbackQueues.getOrPut(placementId) { LinkedBlockingDeque(30) }
        // A full deque drops its oldest entry from the tail before the new callback goes to the
        // head, so with 30 queued the 31st offer evicts the first one.
        if (queue.remainingCapacity() <= 0) queue.pollLast()
        queue.offerFirst(callback)
    }

    @Synchronized
    fun add(placementId: String, item: T) {
        try {
            val groupId = item.report?.classId.orEmpty()
            val group = placementGroups.getOrPut(groupId) { ArrayList() }

            // The calling placement joins its group only once; a repeated add does not duplicate
            // it.
            if (group.isEmpty() || !group.contains(placementId)) group.add(placementId)

            // The item goes into every placement of the group, so a group of two placements gets
            // the same session in both lists.
            for (pid in group) {
                val list = sortedByPlacement.getOrPut(pid) { ArrayList() }
                synchronized(sortedByPlacement) { insertSorted(list, item) }
            }

            // Each placement that holds sessions pops at most one callback from the head, which is
            // the most recently offered one, and signals it; placements with no queued callback
            // are skipped.
            for (pid in group) {
                if ((sortedByPlacement[pid]?.size ?: 0) > 0) {
                    (callbackQueues[pid]?.pollFirst() as AdCallback?)?.onAdReady()
                }
            }
        } catch (t: Throwable) {
            // Any failure is printed and swallowed; insertions made before it stay in place.
            t.printStackTrace()
        }
    }

    @Synchronized
    fun checkPriority(item: T) {
        val pid = item.source?.placementId.orEmpty()
        val checker = checkers[pid]
        // The session's own placement is checked first, and only when its ready check is missing
        // or not ready are the other placements of its classId group tried, stopping at the first
        // ready one.
        if (checker == null || !checker.isReady()) {
            val group = item.report?.classId?.let { placementGroups[it] } ?: return
            for (p in group) {
                if (p == pid) continue
                checkers[p]?.let { if (it.isReady()) return }
            }
        }
    }

    @Synchronized
    fun removeUnavailable() {
        // Every placement list is walked under the list lock; a session is removed when it is
        // expired, when its adSource has no matching helper, or when that helper's isInitialized
        // returns false.
        synchronized(sortedByPlacement) {
            for ((_, list) in sortedByPlacement) {
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val s = iterator.next()
                    if (s.isExpired()) {
                        iterator.remove()
                    } else {
                        // The helper for each listed adSource is created on first need and stored
                        // in AdCacheHolder, so later passes and getAvailable reuse it; a null
                        // report or an unlisted adSource yields null.
                        val bidder = when (s.report?.adSource) {
                            11 -> {
                                if (AdCacheHolder.facebookBidder == null) {
                                    AdCacheHolder.facebookBidder = FacebookBidder()
                                }
                                AdCacheHolder.facebookBidder
                            }

                            26 -> {
                                if (AdCacheHolder.adSdkInitializer == null) {
                                    AdCacheHolder.adSdkInitializer = AdSdkInitializer()
                                }
                                AdCacheHolder.adSdkInitializer
                            }

                            4 -> {
                                if (AdCacheHolder.emptyPlacementAdapter == null) {
                                    AdCacheHolder.emptyPlacementAdapter = EmptyPlacementAdapter()
                                }
                                AdCacheHolder.emptyPlacementAdapter
                            }

                            else -> null
                        }
                        if (bidder == null || !bidder.isInitialized()) iterator.remove()
                    }
                }
            }
        }
    }

    @Synchronized
    fun countAvailable(placementId: String): Int {
        // An unknown placement counts as 0 without creating a list; helper initialization is not
        // checked here, so the count can include sessions that getAvailable would skip.
        val list = sortedByPlacement[placementId] ?: return 0
        var cnt = 0
        synchronized(sortedByPlacement) {
            val it = list.iterator()
            while (it.hasNext()) {
                val s = it.next()
                if (s.isExpired()) it.remove() else cnt++
            }
        }
        return cnt
    }

    @Synchronized
    fun getAvailable(placementId: String): T? {
        // Returns the first non-expired session whose helper is initialized, which is the
        // highest-revenue one; expired sessions met on the way are removed.
        val list = sortedByPlacement[placementId] ?: return null
        synchronized(sortedByPlacement) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val session = iterator.next()
                if (session.isExpired()) {
                    iterator.remove()
                } else {
                    val bidder = session.report?.let { r ->
                        when (r.adSource) {
                            11 -> {
                                if (AdCacheHolder.facebookBidder == null) {
                                    AdCacheHolder.facebookBidder = FacebookBidder()
                                }
                                AdCacheHolder.facebookBidder
                            }

                            26 -> {
                                if (AdCacheHolder.adSdkInitializer == null) {
                                    AdCacheHolder.adSdkInitializer = AdSdkInitializer()
                                }
                                AdCacheHolder.adSdkInitializer
                            }

                            4 -> {
                                if (AdCacheHolder.emptyPlacementAdapter == null) {
                                    AdCacheHolder.emptyPlacementAdapter = EmptyPlacementAdapter()
                                }
                                AdCacheHolder.emptyPlacementAdapter
                            }

                            else -> null
                        }
                    }
                    // A session whose report is present but whose helper is missing or not
                    // initialized is skipped but kept, so a later call can return it once the
                    // helper is ready.
                    if (bidder != null && bidder.isInitialized()) return session
                    // sessions without a report are dropped
                    if (session.report == null) iterator.remove()
                }
            }
        }
        return null
    }

    @Synchronized
    fun getAds(placementId: String): List<T> =
        sortedByPlacement.getOrPut(placementId) { ArrayList() }

    companion object {
        /**
         * Places item before the first entry whose report revenue it strictly exceeds, otherwise
         * appends it. Equal prices keep arrival order, and a missing price on either side never
         * wins a place. Example: with revenues [5, 3], an item at 4 beats 3 at index 1, giving [5,
         * 4, 3]; an item at 3 beats nothing, i reaches 1 == size - 1, and it is appended as [5, 3,
         * 3].
         */
        fun <E : AdSession> insertSorted(list: MutableList<E>, item: E) {
            if (list.isEmpty()) {
                list.add(item)
                return
            }
            val itemPrice = item.report?.revenue
            var i = 0
            val it = list.iterator()
            while (it.hasNext()) {
                val value = it.next()
                val existingPrice = value.report?.revenue
                if (itemPrice != null && existingPrice != null && itemPrice > existingPrice) {
                    // The iterator is never advanced after list.add, because each insertion is
                    // followed by break.
                    list.add(i, item)
                    break
                }
                if (i == list.size - 1) {
                    list.add(item)
                    break
                }
                i++
            }
        }
    }
}
