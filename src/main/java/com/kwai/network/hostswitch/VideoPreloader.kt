/*
 * Keeps one process-wide LRU disk cache for video and fills it in the background. preload streams
 * a URL through a CacheDataSource on a new thread until CacheWriter has written the whole
 * resource. isCached reports whether the cached bytes for a URL match the content length stored
 * with the entry. Both return early when PreloadConfig is disabled, and both reach the cache
 * through getCache, which creates the SimpleCache on first use.
 */
package com.kwai.network.hostswitch

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("UnsafeOptInUsageError")
object VideoPreloader {

    private const val CACHE_SIZE_FIX = 100 * 1024 * 1024 // 100 MB
    private const val TAG = "ExoMediaPlayerCache"

    @Volatile
    private var cacheInstance: SimpleCache? = null

    /**
     * Holds one entry per URL while its preload thread runs; a later preload of the same URL
     * replaces the entry.
     */
    private val preloadThreads = ConcurrentHashMap<String, Thread>()

    // 判断是否已缓存
    fun isCached(context: Context, url: String): Boolean {
        if (!PreloadConfig.isEnabled()) {
            return false
        }
        val cache = getCache(context)!!
        // Copies the key set while holding the cache's lock, so the lookup works on a stable
        // snapshot.
        val keys = synchronized(cache) {
            HashSet(cache.keys)
        }
        if (keys.contains(url)) {
            val contentLength = getCache(context)?.getCachedLength(url, 0, -1)

            val contentLen2Cache = getCache(context)?.let {
                ContentMetadata.getContentLength(it.getContentMetadata(url))
            } ?: -1L
            // Cached only when both lengths are known, non-zero and equal; e.g. 2,000,000 cached
            // bytes against a stored length of 2,000,000 gives true, while a stored length of -1
            // gives false.
            return !(
                contentLength == 0L || contentLength == -1L ||
                    contentLen2Cache == 0L || contentLen2Cache == -1L ||
                    contentLength != contentLen2Cache
                )
        }
        return false
    }

    // 预加载方法
    fun preload(context: Context, url: String?) {
        if (!PreloadConfig.isEnabled()) {
            return
        }
        if (url.isNullOrBlank()) return

        val uri = Uri.parse(url)
        val dataSpec = DataSpec(uri)
        val dataSourceFactory = DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory().apply {
                setAllowCrossProtocolRedirects(true)
            },
        )
        val cache = getCache(context) ?: return
        val cacheDataSourceFactory = dataSourceFactory.createDataSource()

        val cacheKeyFactory = CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE)

        // Fetched bytes come from the upstream source and are written to the cache through the
        // CacheDataSink, while FileDataSource reads what is already cached.
        val preloader = CacheDataSource(
            cache,
            cacheDataSourceFactory,
            FileDataSource(),
            cacheKeyFactory,
            0,
            null,
        )
        val preloadTask = PreloadTask(preloader, dataSourceFactory, url, dataSpec, context)
        val preloadThread = Thread {
            try {
                preloadTask.run()
            } finally {
                // The two-argument remove clears the entry only if it still maps to this thread,
                // so a newer thread for the same URL stays registered.
                preloadThreads.remove(url, Thread.currentThread())
            }
        }
        preloadThreads[url] = preloadThread
        preloadThread.start()
    }

    fun runPreload(preloader: CacheDataSource, dataSpec: DataSpec) {
        try {
            // Blocks until the whole DataSpec is in the cache; failures are logged and swallowed.
            CacheWriter(preloader, dataSpec, null, null).cache()
            return
        } catch (e: Throwable) {
            Logger.info(TAG, "预加载有问题${e.stackTraceToString()}")
            e.printStackTrace()
        }
    }

    // 获取或初始化全局缓存实例
    @JvmStatic
    fun getCache(context: Context): SimpleCache? {
        // Double-checked locking on a volatile field, so only one SimpleCache is created for the
        // cache directory.
        if (cacheInstance == null) {
            synchronized(VideoPreloader::class.java) {
                val evictor = LeastRecentlyUsedCacheEvictor(CACHE_SIZE_FIX.toLong())
                if (cacheInstance == null) {
                    cacheInstance = SimpleCache(CacheDirs.videoCacheDir(context), evictor, StandaloneDatabaseProvider(context.applicationContext))
                }
            }
        }
        return cacheInstance
    }

    internal class PreloadTask(
        private val preloader: CacheDataSource,
        dataSourceFactory: DefaultDataSource.Factory,
        private val url: String,
        private val dataSpec: DataSpec,
        private val context: Context,
    ) : Runnable {
        override fun run() {
            Logger.debug(TAG, "执行预加载方法 $url")
            runPreload(preloader, dataSpec)
            Logger.debug(
                TAG,
                "预加载方法执行结束 此次是否成功 ${isCached(context, url)} $url  ",
            )
        }
    }
}
