package app.pdf

import android.graphics.Bitmap
import android.graphics.Point
import android.util.LruCache
import android.widget.ImageView
import app.anim.PdfDocumentCore
import java.util.concurrent.Executors

/**
 * Loads page thumbnails of width x height pixels into image views. Pages are drawn one at a time
 * off the main thread and kept in cache under key and page number.
 */
open class PageSize(val width: Int, val height: Int) {

    class Cache {
        var bitmapCache: LruCache<String, Bitmap>? = LruCache(40)
    }

    val cache = Cache()

    /**
     * size, when given with both sides above 0, replaces width and height. A view that was given
     * another page meanwhile keeps that page.
     */
    fun loadThumbnail(view: ImageView, core: PdfDocumentCore, key: String, page: Int, size: Point?) {
        val w = if (size != null && size.x > 0 && size.y > 0) size.x else width
        val h = if (size != null && size.x > 0 && size.y > 0) size.y else height
        val name = "$key#$page#${w}x$h"
        view.tag = name
        cache.bitmapCache?.get(name)?.let {
            view.setImageBitmap(it)
            return
        }
        view.setImageBitmap(null)
        drawer.execute {
            val bitmap = runCatching {
                val pageSize = core.getPageSize(page)
                // The page is fitted inside w x h with its aspect ratio kept.
                val scale = minOf(w / pageSize.x, h / pageSize.y)
                Bitmap.createBitmap(maxOf(1, (pageSize.x * scale).toInt()), maxOf(1, (pageSize.y * scale).toInt()), Bitmap.Config.ARGB_8888)
                    .also { synchronized(core) { core.drawPage(it, page, it.width, it.height, 0, 0, null) } }
            }.getOrNull() ?: return@execute
            cache.bitmapCache?.put(name, bitmap)
            view.post {
                if (view.tag == name) view.setImageBitmap(bitmap)
            }
        }
    }

    /** Drops the cached thumbnail a view was given under the tag name. */
    fun releaseThumbnail(name: String) {
        cache.bitmapCache?.remove(name)
    }

    private companion object {
        val drawer = Executors.newSingleThreadExecutor()
    }
}
