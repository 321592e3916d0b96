package com.selravex.allpdf.view.db

import androidx.room.Room
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.db.data.DocEntity
import java.io.File

/**
 * The single DocsDb of the app, and the writes the screens make through it. A document is keyed by
 * its path: saving a path that is already stored refreshes its file facts and keeps what the user
 * did with it (page, recent, favorite, lock).
 */
object FileDatabase {
    const val DB_NAME = "docs.db"

    @Volatile
    private var instance: DocsDb? = null

    @JvmStatic
    fun getInstance(): DocsDb = instance ?: synchronized(this) {
        instance ?: Room.databaseBuilder(ApplicationAllLovePDF.getInstance(), DocsDb::class.java, DB_NAME).build().also { instance = it }
    }

    @JvmStatic
    fun database(): DocsDb = getInstance()

    suspend fun saveEntity(entity: DocEntity): Boolean = saveEntities(listOf(entity))

    suspend fun saveEntities(entities: List<DocEntity>): Boolean {
        val dao = getInstance().docDao()
        val fresh = ArrayList<DocEntity>()
        var changed = false
        for (entity in entities) {
            val stored = dao.getByPath(entity.path)
            if (stored == null) {
                fresh.add(entity)
            } else {
                entity.id = stored.id
                val merged = stored.copy(
                    name = entity.name, size = entity.size, date = entity.date,
                    updateTime = entity.updateTime, type = entity.type,
                )
                changed = dao.update(merged) > 0 || changed
            }
        }
        if (fresh.isNotEmpty()) {
            dao.insertAll(fresh)
            // New rows hand their ids back to the entities, as stored rows do above (the scan result screen renames by it).
            for (entity in fresh) dao.getByPath(entity.path)?.let { entity.id = it.id }
            changed = true
        }
        return changed
    }

    suspend fun insertAll(entities: List<DocEntity>): Boolean = saveEntities(entities)

    suspend fun update(entity: DocEntity): Boolean = getInstance().docDao().update(entity) > 0

    /** Deletes a document the user removed: its file in storage and its row. */
    suspend fun delete(entity: DocEntity): Boolean {
        val deleted = File(entity.path).delete()
        getInstance().docDao().deleteEntities(listOf(entity))
        return deleted
    }

    /** Records a reading: the page reached and the time, which puts the document in recents. */
    suspend fun updateType(entity: DocEntity, page: Int): Boolean {
        entity.page = page
        entity.recentTime = System.currentTimeMillis()
        entity.readCount++
        return update(entity)
    }

    suspend fun setFavorite(entity: DocEntity, favorite: Boolean): Boolean {
        entity.bookmark = if (favorite) 1 else 0
        entity.bookmarkTime = if (favorite) System.currentTimeMillis() else 0L
        return update(entity)
    }

    /** Records an opening (a row tapped, the demo link): the time puts the document in recents; the reader records the page. */
    suspend fun markFavorite(entity: DocEntity, opened: Boolean): Boolean {
        entity.recentTime = if (opened) System.currentTimeMillis() else 0L
        return update(entity)
    }

    suspend fun renameEntity(entity: DocEntity, newName: String, newPath: String): Boolean {
        entity.name = newName
        entity.path = newPath
        return update(entity)
    }

    suspend fun saveFile(entity: DocEntity, name: String?, absolutePath: String): Boolean {
        entity.path = absolutePath
        entity.name = name ?: File(absolutePath).nameWithoutExtension
        return update(entity)
    }
}
