package com.selravex.allpdf.view.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.common2.DocType
import java.io.File

/**
 * One row of the `docs` table (schema in DocsDb_Impl): a document found on the device, with what
 * the app keeps about it (last page, recent time, favorite, lock, demo flag in reserveInt).
 */
@Entity(tableName = "docs", indices = [Index(value = ["path"], unique = true)])
data class DocEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0L,
    var name: String = "",
    @ColumnInfo(defaultValue = "") var path: String = "",
    var size: Long = 0L,
    var date: Long = 0L,
    var updateTime: Long = 0L,
    var type: String = DocType.OTHER.name,
    var uri: String? = null,
    var page: Int = 0,
    var recentTime: Long = 0L,
    var readCount: Int = 0,
    var isLock: Boolean = false,
    var bookmark: Int = 0,
    var bookmarkTime: Long = 0L,
    var removed: Int = 0,
    var removedTime: Long = 0L,
    var fromPick: Boolean = false,
    var reserveText: String? = null,
    var reserveInt: Int = 0,
    var reserveLong: Long = 0L,
) {
    /** The type column as a DocType; null when it holds an unknown name. */
    val docType: DocType?
        get() = DocType.values().firstOrNull { it.name == type }

    companion object {
        /** An entity for a file on disk; the name drops the extension. */
        @JvmStatic
        fun fromFile(file: File, docType: DocType, reserveInt: Int): DocEntity {
            val lastModified = file.lastModified()
            return DocEntity(
                name = file.nameWithoutExtension,
                path = file.absolutePath,
                size = file.length(),
                date = lastModified,
                updateTime = lastModified,
                type = docType.name,
                reserveInt = reserveInt,
            )
        }

        @JvmStatic
        fun create(file: File, docType: DocType, reserveInt: Int): DocEntity = fromFile(file, docType, reserveInt)
    }
}
