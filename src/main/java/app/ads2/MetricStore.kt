/*
 * Keeps PriceBucketCache objects in memory by key and stores each one in CacheStore as Gson JSON
 * under a prefixed key. Each record method fetches or creates the bucket, passes it the value, and
 * then rewrites the whole bucket to storage. Calling load for a key before recording restores its
 * stored bucket, so recording does not start from an empty one.
 */
package app.ads2

import android.text.TextUtils
import core.AppContext

object MetricStore {

    @JvmField
    val cache = HashMap<String, PriceBucketCache>()

    private fun save(key: String, bucket: PriceBucketCache) {
        // With no app context nothing is written, but the in-memory bucket has already been
        // updated.
        AppContext.getContext() ?: return
        val fullKey = "QHaruH6a" + key
        val value = JsonHolder.gson.toJson(bucket)
        if (TextUtils.isEmpty(fullKey)) return
        try {
            // Any storage error is swallowed, so after a failed write only the in-memory copy
            // holds the update.
            CacheStore.getStore()!!.encode(fullKey, value)
        } catch (ignore: Throwable) {
        }
    }

    private fun getOrCreate(key: String): PriceBucketCache? {
        if (cache.containsKey(key)) {
            return cache[key]
        }
        val bucket = PriceBucketCache(key)
        cache[key] = bucket
        return bucket
    }

    @JvmStatic
    fun incrementCounter(delta: Double, key: String) {
        try {
            val bucket = getOrCreate(key)
            if (bucket != null) {
                bucket.recordRequest(delta)
                save(key, bucket)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun recordTiming(value: Double, key: String) {
        try {
            val bucket = getOrCreate(key)
            if (bucket != null) {
                bucket.recordFill(value)
                save(key, bucket)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun recordGauge(value: Double, key: String) {
        try {
            val bucket = getOrCreate(key)
            if (bucket != null) {
                bucket.recordShow(value)
                save(key, bucket)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun load(key: String) {
        // The cache entry is replaced only when a bucket is actually parsed, so an existing
        // in-memory bucket is kept otherwise.
        val bucket = if (AppContext.getContext() != null) {
            val fullKey = "QHaruH6a" + key
            val json = CacheStore.getString(fullKey) ?: ""
            JsonHolder.gson.fromJson(json, PriceBucketCache::class.java)
        } else {
            null
        }
        if (bucket != null) {
            cache[key] = bucket
        }
    }
}
