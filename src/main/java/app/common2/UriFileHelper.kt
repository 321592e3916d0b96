/*
 * Turns a Uri into a file path on the device. getFilePath picks a route by Uri kind: storage and
 * downloads documents map to a path directly or via a _data column query, media documents query
 * their collection by id, file Uris return their path, and content Uris go through copyAndGetUri.
 * That method resolves the Uri to a File, gives it a MIME-based extension by renaming or by
 * copying into the files dir, renames it to a timestamp, then copies it into documents and scans
 * it, posting an event when the scan yields an entity.
 */
package app.common2

import android.app.Application
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import app.crash.CrashReporter
import app.event.IntValueHolder
import app.eventbus.EventBus
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.db.data.DocEntity
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

object UriFileHelper {

    /**
     * Copies the content behind uri into a new file in the app files dir, named by the current
     * millis plus the extension of file, e.g. 1234 and "scan.pdf" give "1234.pdf". Returns null
     * when the copy fails or on FileNotFoundException; other exceptions propagate.
     */
    @JvmStatic
    fun copyToCache(uri: Uri, file: File): File? {
        val cacheDir = ApplicationAllLovePDF.getInstance().filesDir
        val millis = System.currentTimeMillis()
        val extension = FileUtils.getFileExtension(file.path)
        val tmpFile = File(cacheDir, "$millis.$extension")
        var inputStream: InputStream? = null

        return try {
            inputStream = ApplicationAllLovePDF.getInstance().contentResolver.openInputStream(uri)
            if (FileIOUtils.writeFileFromIS(tmpFile, inputStream)) tmpFile else null
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun queryDataColumn(application: Application, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        // Only _data is projected, so the result is that column of the first row, or null when
        // there is no cursor, no row, or any exception.
        val projection = arrayOf("_data")
        var cursor: Cursor? = null
        return try {
            cursor = application.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow("_data")
                cursor.getString(columnIndex)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            cursor?.close()
        }
    }

    @JvmStatic
    fun appendMimeExtension(uri: Uri, file: File): File {
        val extension = FileUtils.getFileExtension(file.path)
        var suffix = ""
        // Only a path with no extension gets a suffix; an unmatched or missing MIME type leaves
        // suffix empty and the path unchanged.
        if (extension == null || extension.isEmpty()) {
            val mimeType = ApplicationAllLovePDF.getInstance().contentResolver.getType(uri) ?: ""
            var ext: String? = null
            // MIME タイプが一致する最初の種類の拡張子を使う
            for (type in FileMimeType.values()) {
                val supportedMimeType = type.mimeType
                if (mimeType.equals(supportedMimeType, true)) {
                    ext = type.extension
                    break
                }
            }
            suffix = ext ?: ""
        }
        // The type's extension is appended as stored, and only a new File is built; the caller
        // does any renaming on disk.
        val newPath = file.path + suffix
        return File(newPath)
    }

    suspend fun copyAndGetUri(application: Application, uri: Uri): Uri? {
        var retUri: Uri? = null
        try {
            val filePath: String?
            val inputFile = UriUtils.uri2File(uri) ?: return null

            val renamedFile = appendMimeExtension(uri, inputFile)
            // If the rename works, the renamed path is used; otherwise the content is copied into
            // the files dir under a millis name.
            if (inputFile.renameTo(renamedFile)) {
                filePath = renamedFile.path
            } else {
                // 名前変更に失敗した場合、ストリーム経由でコピーを作成
                val copiedFile = copyToCache(uri, inputFile)
                filePath = copiedFile?.path ?: ""
            }

            // An empty path means the fallback copy failed, so nothing is returned.
            if (filePath.isEmpty()) return null

            val finalFile = File(filePath)
            // retUri takes the timestamp name once the rename below succeeds, and the early returns
            // hand it back.
            retUri = Uri.fromFile(finalFile)

            // 現在時刻のファイル名に差し替える
            val uuidFile = File(finalFile.parent, System.currentTimeMillis().toString() + "." + FileUtils.getFileExtension(finalFile.path))
            if (finalFile.renameTo(uuidFile)) retUri = Uri.fromFile(uuidFile)

            // 取り込みファイル用のドキュメントディレクトリへコピーとスキャン
            // スキャンに失敗した場合、一時ディレクトリのファイルを使用する
            if (uri.path?.isNotEmpty() == true) {
                // This local uri shadows the parameter and points at the timestamp-named file.
                val uri = Uri.fromFile(uuidFile)
                // The documents copy is named from filePath, the name before the timestamp rename;
                // a null result returns the timestamp Uri without scanning.
                val savedFileUri = application.copyIntoDocuments(uri, File(filePath).name) ?: return retUri
                val scanResult = MediaFileScanner.scanFile(application, savedFileUri)
                val entity = scanResult.second
                if (entity != null) {
                    // The scan's second value is cast to DocEntity, and its path becomes the
                    // returned Uri.
                    val docEntity = entity as DocEntity
                    retUri = Uri.fromFile(File(docEntity.path)) // スキャンに成功
                    // The event is posted under the IntValueHolder class name as its key, and only
                    // when the bus exists.
                    val event = IntValueHolder(4)
                    val bus = EventBus.get()
                    bus?.post(event, IntValueHolder::class.java.name)
                } else {
                    // スキャンに失敗した場合、元のファイル名に戻してそのパスを返す
                    uuidFile.renameTo(File(filePath))
                    retUri = Uri.fromFile(File(filePath))
                }
            }
        } catch (e: Throwable) {
            // Any throwable is reported, and retUri returns whatever was set before it, such as
            // the finalFile Uri.
            CrashReporter.getInstance().report(e)
        }
        return retUri
    }

    /**
     * Content-Uri → 実パス変換
     */
    suspend fun getFilePath(application: Application, uri: Uri): String? {
        // ドキュメントURIの場合
        if (DocumentsContract.isDocumentUri(application, uri)) {
            // ExternalStorageProviderの場合
            if (uri.authority == "com.android.externalstorage.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                // For docId "primary:Download/a.pdf", split gives "primary" and "Download/a.pdf",
                // so the result is the external storage dir plus "/Download/a.pdf"; other volumes
                // fall through to the final null.
                val split = docId.split(":").dropLastWhile { it.isEmpty() }
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
                // DownloadsProviderの場合
            } else if (uri.authority == "com.android.providers.downloads.documents") {
                var id = DocumentsContract.getDocumentId(uri)
                if (!TextUtils.isEmpty(id)) {
                    // A "raw:" id carries the path after its prefix and is returned as it stands;
                    // other ids must parse as a Long to query public_downloads, and a non-numeric
                    // id returns null.
                    if (id.startsWith("raw:")) {
                        id = id.replaceFirst("raw:", "")
                    } else {
                        try {
                            val contentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                            return queryDataColumn(application, contentUri, null, null)
                        } catch (e: NumberFormatException) {
                            return null
                        }
                    }
                    return id
                }
                // MediaProviderの場合
            } else if (uri.authority == "com.android.providers.media.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").dropLastWhile { it.isEmpty() }
                val type = split[0]
                // Types other than image, video and audio query the external Files collection.
                val contentUri: Uri? = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
                if (contentUri != null) {
                    val selection = "_id=?"
                    // The part after the colon is the row id, so "image:42" queries Images with
                    // _id = 42.
                    val selectionArgs = arrayOf(split[1])
                    return queryDataColumn(application, contentUri, selection, selectionArgs)
                }
            } else {
                // Document Uris from any other authority give null.
                return null
            }
            // スキームが content の場合
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Content Uris are copied locally, and the path of the returned Uri is used, or null
            // when the copy fails.
            return copyAndGetUri(application, uri)?.path
            // スキームが file の場合
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }

}
