/*
 * Finds document files on the device, through MediaStore queries and directory walks, turns each
 * into a DocEntity and stores it in FileDatabase. It also keeps five in-memory lists, one per
 * DocType, which are reloaded from the database. Changes to those lists go through
 * runSynchronized, which locks on the `lock` list. The sScanning flag, claimed only through
 * tryStartScan, stops two scans from running at once. scanStorage follows a fixed path: an hourly
 * throttle, loadEntitiesByPath (which prunes records for missing files), getStorageRoots,
 * filterChanged, then a save of what remains.
 */
package app.common2

import android.content.Context
import android.database.Cursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.util.removeMatching
import app.util2.ContextHelper
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import com.tencent.mmkv.MMKV
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.util.LinkedHashSet
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine

object MediaFileScanner {
    val imageEntities = ArrayList<DocEntity>()
    val documentEntities = ArrayList<DocEntity>()
    val archiveEntities = ArrayList<DocEntity>()
    val audioEntities = ArrayList<DocEntity>()
    /**
     * Serves both as the list for the fifth DocType ordinal in entitiesForType and as the monitor
     * that runSynchronized locks on.
     */
    val lock = ArrayList<DocEntity>()
    /**
     * Each name is turned into its own MediaStore.Files content URI, and each volume is queried
     * separately in scanMediaStore.
     */
    private val STORAGE_VOLUMES = arrayOf("external", "internal")

    /**
     * Volatile, so the unsynchronized reset in scanStorage's finally block is seen by the next
     * tryStartScan on any thread.
     */
    @Volatile
    var sScanning = false

    /**
     * Check-and-set under the object's monitor, so only the caller that flips the flag from false
     * to true gets true. That caller must clear the flag afterwards, as scanStorage does in its
     * finally block.
     */
    private fun tryStartScan(): Boolean = synchronized(this) {
        if (sScanning) false else { sScanning = true; true }
    }

    // Keeps only entities that are new or differ from the stored ones; null when nothing is left.
    fun filterChanged(entities: List<DocEntity>, map: Map<String, DocEntity?>): List<DocEntity>? {
        var src = entities
        // If either the list or the map is empty, the entities pass through unfiltered. On a first
        // run with an empty database, every scanned entity is therefore kept.
        if (src.isNotEmpty() && map.isNotEmpty()) {
            val filtered = ArrayList<DocEntity>()
            for (entity in src) {
                val old = map[entity.path]
                // The path is the key. For example, a stored size of 100 against a scanned 120
                // keeps the entity, while equal size, date and type drop it as unchanged.
                if (old == null || old.size != entity.size || old.date != entity.date || old.type != entity.type) {
                    filtered.add(entity)
                }
            }
            src = filtered
        }
        // Returning null for an empty result lets scanStorage use an elvis return and skip the
        // save.
        return src.ifEmpty { null }
    }

    private suspend fun queryAppDirEntities(): List<DocEntity> {
        // A "%" is appended to the absolute path of the app's "demo" file, and the result is
        // passed as the prefix argument.
        val basePath = ApplicationAllLovePDF.instance.getFileStreamPath("demo").absolutePath + "%"
        return FileDatabase.database().docDao().queryByPrefix(basePath)
    }

    /**
     * Returns null when _data is absent, empty or names a file that doesn't exist, or when any
     * step throws. A failure on one row therefore skips only that row.
     */
    private fun entityFromCursor(cursor: Cursor): DocEntity? {
        return try {
            var path: String? = ""
            try {
                val idx = cursor.getColumnIndex("_data")
                // getColumnIndex returns -1 for a column the projection lacks, so the path stays
                // empty and the row is skipped.
                if (idx >= 0) cursor.getString(idx)?.let { path = it }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            val dataPath = path?.takeIf { !TextUtils.isEmpty(it) && File(it!!).exists() }
            if (dataPath != null) {
                // For "/sdcard/a/report.v2.pdf" the name is "report.v2.pdf", the title "report.v2"
                // and the suffix "pdf". With no dot, both title and suffix are the whole name.
                val name = dataPath.substringAfterLast(File.separator)
                var title = name
                val dotIdx = title.lastIndexOf(".")
                if (dotIdx != -1) {
                    title = title.substring(0, dotIdx)
                }
                val suffix = name.substringAfterLast(".")
                val docType = FileTypes.typeOfExtension(suffix)
                var fileSize = -1L
                try {
                    val sizeIdx = cursor.getColumnIndex("_size")
                    if (sizeIdx >= 0) {
                        fileSize = cursor.getLong(sizeIdx)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // The _size column is used only when it is positive. Otherwise a directory is
                // measured with FileUtils.getLength, a regular file with length(), anything else
                // gets -1, and a null File gets 0.
                if (fileSize <= 0L) {
                    val path2 = dataPath
                    val file = FileUtils.getFileByPath(path2)
                    if (file != null) {
                        fileSize = if (file.isDirectory) {
                            FileUtils.getLength(file)
                        } else if (file.exists() && file.isFile) {
                            file.length()
                        } else {
                            -1L
                        }
                    } else {
                        fileSize = 0L
                    }
                }
                val path3 = dataPath
                val fileRoot = FileUtils.getFileByPath(path3)
                // Both date and updateTime come from the file's lastModified. The cursor's
                // date_modified column is never read here.
                val lastModified = if (fileRoot != null) {
                    fileRoot.lastModified()
                } else {
                    -1L
                }
                DocEntity(
                    path = dataPath,
                    name = title,
                    size = fileSize,
                    date = lastModified,
                    updateTime = lastModified,
                    type = docType.name
                )
            } else {
                null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    // Lists are kept per document type, in the order of the type's constants.
    fun entitiesForType(type: DocType): ArrayList<DocEntity> {
        // Selection is by ordinal, so reordering DocType's constants changes which list a type
        // maps to. Any ordinal above 4 throws.
        return when (type.ordinal) {
            0 -> imageEntities
            1 -> documentEntities
            2 -> archiveEntities
            3 -> audioEntities
            4 -> lock
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun scanMediaStore(context: android.content.Context): ArrayList<DocEntity> {
        val mimes = FileMimeType.values()
        // The LinkedHashSet drops duplicate MIME strings but keeps their order, so the number of
        // "mime_type =?" placeholders built below equals the size of selectionArgs.
        val mMimes = LinkedHashSet<String>()
        for (next in mimes) {
            mMimes.add(next.mimeType)
        }
        val mimes2 = mMimes.toTypedArray()
        val selectionArgs = mimes2
        val sb = StringBuilder()
        val length = selectionArgs.size
        var index = 0
        while (index < length) {
            if (index > 0) {
                sb.append(" OR ")
            }
            sb.append("mime_type =?")
            index++
        }
        // With three types this gives "(mime_type =? OR mime_type =? OR mime_type =?) AND _size >
        // 0".
        sb.insert(0, "(").append(") AND _size > 0")
        val str = sb.toString()
        val cols = arrayOf("_id", "_data", "date_modified", "_size")
        val entities = ArrayList<DocEntity>()
        val volumes = STORAGE_VOLUMES
        for (volumeName in volumes) {
            // A failure on one volume is only printed, and the loop moves on to the next volume.
            try {
                val contentUri = MediaStore.Files.getContentUri(volumeName)
                // If no content resolver is available, this volume is skipped.
                val contentResolver = ContextHelper.appContext(context).contentResolver ?: continue
                contentResolver.query(contentUri, cols, str, selectionArgs, null)?.use { query ->
                    while (query.moveToNext()) {
                        entityFromCursor(query)?.let { entity ->
                            entities.add(entity)
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return entities
    }

    suspend fun scanDirectory(directory: File) {
        val entities = ArrayList<DocEntity>()

        // Walks every directory, hidden ones included, unlike getStorageRoots, which filters with
        // VisibleDirFilter. It also passes 1 rather than 0 as DocEntity.fromFile's third argument.
        val iterator = directory.walk(FileWalkDirection.TOP_DOWN).iterator()
        while (iterator.hasNext()) {
            val file = iterator.next()
            if (file.isFile && FileTypes.isOfficeOrPdf(file)) {
                val docType = FileTypes.typeOf(file)
                if (docType != DocType.OTHER) {
                    entities.add(DocEntity.fromFile(file, docType, 1))
                }
            }
        }

        if (entities.isNotEmpty()) {
            FileDatabase.saveEntities(entities)
        }
    }

    fun createScanFlow(context: android.content.Context): Flow<Any?> {
        // When another scan already holds the flag, the returned flow runs flagEmit and does not
        // scan. Otherwise ScanCoroutine.scan runs on the IO dispatcher.
        return if (!tryStartScan()) {
            flow<Boolean> { flagEmit() }
        } else {
            flow<Boolean> { with(ScanCoroutine(context, false)) { scan() } }.flowOn(Dispatchers.IO)
        }
    }

    /**
     * Root paths are taken either from the emulated storage target or, when that is unset, from
     * the app's external files dirs. Secondary storage entries are then added, and only existing
     * directories are walked.
     */
    fun getStorageRoots(context: android.content.Context): ArrayList<DocEntity> {
        val roots = LinkedList<File>()
        val paths = LinkedHashSet<String>()
        val targetPath = emulatedStorageTarget
        if (targetPath != null && targetPath.isNotEmpty()) {
            val volumeId = try {
                val dir = Environment.getExternalStorageDirectory()
                // If the external storage directory is "/storage/emulated/0", the last segment "0"
                // is all digits, so the path added is targetPath + "/0". A non-numeric last
                // segment leaves targetPath unchanged.
                val volumeName = dir?.absolutePath?.split(File.separator)?.dropLastWhile { it.isEmpty() }?.last().orEmpty()
                if (volumeName.isNotEmpty() && TextUtils.isDigitsOnly(volumeName)) volumeName else ""
            } catch (e: Throwable) {
                e.printStackTrace()
                ""
            }
            paths.add(
                if (!volumeId.isNullOrEmpty())
                    targetPath + File.separator + volumeId
                else
                    targetPath
            )
        } else {
            ContextCompat.getExternalFilesDirs(context, null).forEach { dir ->
                dir ?: return@forEach
                try {
                    val path = dir.absolutePath
                    // "/storage/emulated/0/Android/data/pkg/files" yields "/storage/emulated/0/",
                    // the prefix before "Android/data". A match at index 0 is ignored.
                    val target = path.indexOf("Android/data")
                    if (target > 0) {
                        paths.add(path.substring(0, target))
                    }
                } catch (ignored: Throwable) {}
            }
        }
        val secondary = secondaryStorage
        if (secondary != null && secondary.isNotEmpty()) {
            paths.addAll(secondary.split(File.pathSeparator).dropLastWhile { it.isEmpty() })
        }
        val storagePaths = paths.toTypedArray()
        if (storagePaths.isEmpty()) {
            // Only when no candidate path was found does it fall back to the external storage
            // directory, and only if its state is "mounted".
            if (Environment.getExternalStorageState() == "mounted") {
                roots.offer(File(Environment.getExternalStorageDirectory().path))
            }
        } else {
            for (path2 in storagePaths) {
                val file = File(path2)
                if (file.exists() && file.isDirectory) {
                    roots.offer(file)
                }
            }
        }
        val entities = ArrayList<DocEntity>()
        // Keying on the absolute path means a file reached from two overlapping roots is turned
        // into an entity only once.
        val allFiles = LinkedHashSet<String>()

        for (dir in roots) {
            if (!dir.exists()) continue
            val iterator = dir.walk(FileWalkDirection.TOP_DOWN).onEnter(VisibleDirFilter).iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                if (file.isFile && FileTypes.isOfficeOrPdf(file)) {
                    allFiles.add(file.absolutePath)
                }
            }
        }
        for (path3 in allFiles) {
            val file = File(path3)
            val docType = FileTypes.typeOf(file)
            if (docType != DocType.OTHER) {
                entities.add(DocEntity.fromFile(file, docType, 0))
            }
        }
        return entities
    }

    suspend fun scanFile(context: android.content.Context, uri: Uri): Triple<Uri, DocEntity?, Boolean> {
        // Below API 29 the coroutine suspends until MediaScanCompletionListener resumes it with
        // the result. From API 29 on, resolveUri is called directly.
        return if (Build.VERSION.SDK_INT < 29) {
            suspendCancellableCoroutine { cont ->
                MediaScannerConnection.scanFile(context, arrayOf(uri.path), null, MediaScanCompletionListener(context, cont, uri))
            }
        } else {
            resolveUri(context, uri)
        }
    }

    // Scans the storage at most once per hour and stores new or changed documents.
    suspend fun scanStorage(context: android.content.Context): List<DocEntity>? {
        val now = System.currentTimeMillis()
        var lastScan = 0L
        if (!TextUtils.isEmpty("key_storage_scan_time")) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.ensureInitialized()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                KeyValueStore.mmkv?.decodeLong("key_storage_scan_time", 0L)?.let { value -> lastScan = value }
            } catch (ignored: Throwable) {}
        }
        // Returns null when the last recorded scan lies within 3,600,000 ms (one hour) in either
        // direction, since abs also covers a clock set backwards. Because the time is checked
        // first, a throttled call never claims the flag, so there is nothing to reset.
        if (kotlin.math.abs(now - lastScan) <= 3600000 || !tryStartScan()) {
            return null
        }
        try {
            // The timestamp is written before scanning. A scan that finds nothing or throws still
            // starts a new one-hour wait.
            val scanTime = System.currentTimeMillis()
            if (!TextUtils.isEmpty("key_storage_scan_time")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.ensureInitialized()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    KeyValueStore.mmkv?.encode("key_storage_scan_time", scanTime)
                } catch (ignored: Throwable) {}
            }
            val oldMap = loadEntitiesByPath()
            val roots = getStorageRoots(context)
            val newEntities = filterChanged(roots, oldMap) ?: return null
            FileDatabase.saveEntities(newEntities)
            return newEntities
        } finally {
            // Runs on every exit, including the early null return when filterChanged finds
            // nothing, so the flag is always released.
            sScanning = false
        }
    }

    // Loads the stored entities, deleting those whose files no longer exist.
    suspend fun loadEntitiesByPath(): HashMap<String, DocEntity> {
        // Copied into a mutable ArrayList so that removeMatching can drop entries in place.
        val all = ArrayList(FileDatabase.database().docDao().getAll())
        val deleted = ArrayList<DocEntity>()
        if (all.isNotEmpty()) {
            all.removeMatching { entity ->
                val exists = File(entity.path).exists()
                if (!exists) {
                    deleted.add(entity)
                }
                !exists
            }
        }
        if (deleted.isNotEmpty()) {
            FileDatabase.database().docDao().deleteEntities(deleted)
        }
        // If two records share a path, the later one overwrites the earlier.
        val map = HashMap<String, DocEntity>()
        for (entity in all) {
            map[entity.path] = entity
        }
        return map
    }

    suspend fun updateEntityType(id: Long, path: Int, type: DocType?): Boolean {
        // The lookup runs while holding `lock`. The result is false when no entity is found or
        // when updateType returns false.
        val entity = runSynchronized { DocumentFinder(id, type).invoke() }
        return entity != null && FileDatabase.updateType(entity, path)
    }

    suspend fun refreshFromDatabase() {
        val docs = FileDatabase.database().docDao().getDocuments()
        // Lists are replaced while holding `lock`, so other synchronized readers never see a
        // half-rebuilt list. The database read happens before the lock is taken.
        runSynchronized {
            RefreshDocLists(docs).invoke()
        }
    }

    suspend fun refreshAllEntities() {
        // Only records whose paths match the app's "demo" path prefix are loaded.
        val docs = queryAppDirEntities()
        runSynchronized {
            RefreshDocLists(docs).invoke()
        }
    }

    // Reloads the list of one document type from the stored entities.
    suspend fun syncDocType(type: DocType) {
        // Filtering happens outside the lock. Only the clear and addAll run synchronized, so
        // readers never see the list empty between the two.
        val docs = FileDatabase.database().docDao().getDocuments().filter { it.docType == type }
        runSynchronized {
            entitiesForType(type).apply { clear(); addAll(docs) }
        }
    }

    suspend fun resolveUri(context: android.content.Context, uri: Uri): Triple<Uri, DocEntity?, Boolean> {
        var result = uri
        val hasPermission = PermissionChecks.hasStoragePermission(context)
        val projection = arrayOf("_id", "_data", "date_modified", "_size")
        var entity: DocEntity? = null
        // If the URI can't be mapped to a readable file, it is returned with a null entity. The
        // third element still reports the storage-permission state.
        if (UriUtils.uri2File(uri)?.canRead() != true) {
            return Triple(uri, null, hasPermission)
        }
        // A cursor with no rows throws NoSuchElementException to the caller, while a null cursor
        // leaves first null and returns the original URI.
        val first: DocEntity? = context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                entityFromCursor(cursor)
            } else {
                throw NoSuchElementException()
            }
        }
        if (first != null) {
            // The entity is saved first and the in-memory lists are reloaded afterwards, so the
            // new entry appears in them.
            FileDatabase.saveEntity(first)
            refreshFromDatabase()
            entity = first
        }
        return Triple(entity?.let { Uri.fromFile(File(it.path)) } ?: result, entity, hasPermission)
    }

    /**
     * block is a plain, non-suspend function type, so it cannot suspend while the monitor on
     * `lock` is held.
     */
    fun <T> runSynchronized(block: () -> T): T {
        synchronized(lock) {
            return block()
        }
    }
}
