/*
 * Storage helpers for putting documents into the shared Documents folder and handling files by
 * URI. Below Android Q, copyIntoDocuments and createPdfUri work on File paths and fall back to the
 * app's filesDir; from Q on they insert a MediaStore row under Documents. copyIntoDocuments
 * consults hasDocument first and stops on an existing name. unzipStream relies on isWithin to keep
 * entries inside its directory, and deleteUri swallows errors.
 */
@file:JvmName("FileStorageUtils")

package app.common2

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.CloseUtils
import com.blankj.utilcode.util.FileUtils
import com.selravex.allpdf.view.ApplicationAllLovePDF
import app.uri.UriUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream

/**
 * Returns the URI of a copy of uri named displayName in Documents, or null from Q on when that
 * name already exists there. Below Q, uri must carry a file path; from Q on, it is read through
 * the ContentResolver.
 */
fun ContextWrapper.copyIntoDocuments(
    uri: Uri,
    displayName: String,
): Uri? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // Names without an extension borrow the one of the source path
        val extension = if (FileUtils.getFileExtension(displayName).isNullOrEmpty()) {
            ".${FileUtils.getFileExtension(uri.path)}"
        } else {
            ""
        }
        val documentsDir =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)?.absolutePath.orEmpty()
            } else {
                ""
            }
        val targetFile = File(documentsDir, "$displayName$extension")
        val sourceFile = uri.path

        // Example: displayName "report" and source /x/a.pdf copy to Documents/report.pdf. If that
        // copy fails, the same name is used under filesDir, and its URI is returned even if that
        // copy fails too.
        return if (FileUtils.copy(FileUtils.getFileByPath(sourceFile), FileUtils.getFileByPath(targetFile.absolutePath))) {
            Uri.fromFile(targetFile)
        } else {
            File(
                ApplicationAllLovePDF.getInstance().filesDir.path,
                "$displayName$extension",
            ).also { fallbackFile ->
                FileUtils.copy(FileUtils.getFileByPath(sourceFile), FileUtils.getFileByPath(fallbackFile.absolutePath))
            }.let { fallbackFile ->
                Uri.fromFile(fallbackFile)
            }
        }
    }

    val collection = MediaStore.Files.getContentUri("external")
    if (hasDocument(
            uri = collection,
            displayName = displayName,
        )
    ) {
        return null
    }

    // The extension always comes from the source path, so a source "a.docx" picks the FileMimeType
    // for ".docx" whatever displayName ends with.
    val extension = ".${FileUtils.getFileExtension(uri.path)}"
    // Unknown extensions fall back to the first known type
    val mimeType = FileMimeType.values().firstOrNull { it.extension == extension }
        ?: FileMimeType.values().first()

    val values = ContentValues().apply {
        put(
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            displayName,
        )
        put(
            MediaStore.Files.FileColumns.MIME_TYPE,
            mimeType.mimeType,
        )
        put(
            MediaStore.Files.FileColumns.RELATIVE_PATH,
            Environment.DIRECTORY_DOCUMENTS,
        )
    }

    // A failed insert throws NullPointerException here.
    val targetUri = contentResolver.insert(
        collection,
        values,
    )!!

    var input: InputStream? = null
    var output: OutputStream? = null
    try {
        input = contentResolver.openInputStream(uri)
        output = contentResolver.openOutputStream(targetUri)
        val buffer = ByteArray(4 * 1024)
        while (true) {
            // Copies in 4 KiB chunks until read returns -1, then returns the new URI; a
            // zero-length read writes nothing.
            when (val read = input!!.read(buffer)) {
                -1 -> return targetUri
                else -> if (read > 0) {
                    output!!.write(
                        buffer,
                        0,
                        read,
                    )
                }
            }
        }
    } finally {
        // Flushing comes before the quiet closes, and input is closed even when output never
        // opened.
        output?.flush()
        CloseUtils.closeIOQuietly(output)
        CloseUtils.closeIOQuietly(input)
    }
}

/**
 * Extracts the ZIP stream into this directory, creating missing directories and overwriting files
 * of the same name. Entries whose canonical path leaves the directory, such as "../x", are
 * skipped. Closing the ZipInputStream also closes input.
 */
fun File.unzipStream(
    input: InputStream,
) {
    val baseDir = canonicalFile
    ZipInputStream(input).use { zipInput ->
        val buffer = ByteArray(4 * 1024)
        var entry = zipInput.nextEntry
        while (entry != null) {
            val outFile = File(
                this,
                entry.name,
            )
            if (!outFile.isWithin(baseDir)) {
                entry = zipInput.nextEntry
                continue
            }
            if (entry.isDirectory) {
                outFile.mkdirs()
            } else {
                outFile.parentFile?.takeIf {
                    !it.exists()
                }?.mkdirs()
                FileOutputStream(outFile).use { output ->
                    while (true) {
                        val read = zipInput.read(buffer)
                        // read returns -1 at the end of the current entry, which finishes this
                        // file before nextEntry moves on.
                        if (read <= 0) {
                            break
                        }
                        output.write(
                            buffer,
                            0,
                            read,
                        )
                    }
                }
            }
            entry = zipInput.nextEntry
        }
    }
}

/**
 * baseDir is already canonical, so its plain path is used. The separator on the prefix matters:
 * base /data/out accepts /data/out/a.txt but rejects /data/outer/f, which a bare
 * startsWith("/data/out") would let through.
 */
private fun File.isWithin(baseDir: File): Boolean {
    val path = canonicalPath
    val basePath = baseDir.path
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return path == basePath || path.startsWith(prefix)
}

/**
 * Deletes file: URIs through the file system and content: URIs through the ContentResolver. Other
 * or missing schemes do nothing, and exceptions are printed, never rethrown.
 */
fun Context.deleteUri(uri: Uri) {
    runCatching<Unit> {
        when {
            uri.scheme.equals(
                "file",
                ignoreCase = true,
            ) -> FileUtils.delete(UriUtils.run { uri.toFile() })
            uri.scheme.equals(
                "content",
                ignoreCase = true,
            ) -> contentResolver.delete(
                uri,
                null,
                null,
            )
        }
    }.onFailure { it.printStackTrace() }
}

/**
 * Returns a target URI for fileName as a PDF in Documents. Below Q, this is a created file named
 * fileName.pdf; from Q on, it is a new MediaStore row.
 */
fun ContentResolver.createPdfUri(
    fileName: String,
): Uri {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        val targetFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            "$fileName.pdf",
        )
        // If creation fails, a filesDir path is returned without that file being created.
        return if (FileUtils.createOrExistsFile(targetFile)) {
            Uri.fromFile(targetFile)
        } else {
            Uri.fromFile(
                File(
                    ApplicationAllLovePDF.getInstance().filesDir.path,
                    "$fileName.pdf",
                ),
            )
        }
    }

    // Unlike the branch above, no ".pdf" is appended to the display name.
    val values = ContentValues().apply {
        put(
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            fileName,
        )
        put(
            MediaStore.Files.FileColumns.MIME_TYPE,
            "application/pdf",
        )
        put(
            MediaStore.Files.FileColumns.RELATIVE_PATH,
            Environment.DIRECTORY_DOCUMENTS,
        )
    }
    return insert(
        MediaStore.Files.getContentUri("external"),
        values,
    )!!
}

@JvmOverloads
fun Context.hasDocument(
    uri: Uri? = null,
    displayName: String,
): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
        !PermissionChecks.hasStoragePermission(this)
    ) {
        return false
    }

    var path = ""
    if (PermissionChecks.hasStoragePermission(this)) {
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
            .orEmpty()
    }
    // Only an empty path, meaning no permission or no Documents directory, reaches the query.
    if (!path.isNullOrEmpty()) {
        return File(
            path,
            displayName,
        ).exists()
    }

    val cursor = contentResolver?.query(
        uri ?: MediaStore.Files.getContentUri("external"),
        arrayOf(
            "_display_name",
            "relative_path",
        ),
        "_display_name = ? AND relative_path = ?",
        arrayOf(
            displayName,
            Environment.DIRECTORY_DOCUMENTS,
        ),
        null,
    ) ?: return false
    return cursor.use { it.count > 0 }
}

/**
 * Read from the environment once, when the class is initialized; null when the variable is unset.
 */
val emulatedStorageTarget: String? = System.getenv("EMULATED_STORAGE_TARGET")
val secondaryStorage: String? = System.getenv("SECONDARY_STORAGE")
private val externalStorage: String? = System.getenv("EXTERNAL_STORAGE")
