/*
 * Keeps CacheEntry objects in insertion order keyed by DocumentKey, with every read and write of
 * the map made while holding the one shared lock object; entries are created on first request and
 * are removed either singly or by path.
 */
package app.cache

import app.model.DocumentKey

class DocumentCache {
    val entries = LinkedHashMap<DocumentKey, CacheEntry>()
    val lock = Any()

    fun getOrCreate(key: DocumentKey): CacheEntry {
        synchronized(lock) {
            return entries.getOrPut(key) {
                CacheEntry(key)
            }
        }
    }

    fun removeEntry(key: DocumentKey): CacheEntry? {
        synchronized(lock) {
            return entries.remove(key)
        }
    }

    /**
     * Matching pairs are copied out first and only then removed, because removing from the map
     * while iterating its entries would fail.
     */
    fun removeByPath(path: String): List<CacheEntry> {
        synchronized(lock) {
            val keys = entries.entries
                .filter { it.key.path == path }
                .associate { it.key to it.value }
            keys.keys.forEach { entries.remove(it) }
            return keys.values.toList()
        }
    }
}
