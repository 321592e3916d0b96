package render

import android.graphics.Bitmap
import android.util.LruCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

/** The page bitmaps kept in memory and the page renders still running, shared by the readers. */
object PageRenderer {
    class Memory {
        @JvmField var lru: LruCache<String, Bitmap>? = null
    }

    class RenderCache {
        @JvmField val memory = Memory()
        @JvmField val tasks = ConcurrentHashMap<String, Future<*>>()
    }

    @JvmField val renderCache = RenderCache()
}
