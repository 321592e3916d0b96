package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selravex.allpdf.view.db.data.DocEntity

/**
 * Access to the `docs` table. DocDao_Impl holds the SQL that these annotations describe.
 */
@Dao
interface DocDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: DocEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(entities: List<DocEntity>)

    @Update
    suspend fun update(entity: DocEntity): Int

    @Delete
    suspend fun deleteEntities(entities: List<DocEntity>)

    @Query("SELECT * FROM docs")
    suspend fun getAll(): List<DocEntity>

    /** Documents not moved to the recycle state, newest first. */
    @Query("SELECT * FROM docs WHERE removed = 0 ORDER BY updateTime DESC")
    suspend fun getDocuments(): List<DocEntity>

    @Query("SELECT * FROM docs WHERE path LIKE :prefix")
    suspend fun queryByPrefix(prefix: String): List<DocEntity>

    @Query("SELECT * FROM docs WHERE id = :id")
    suspend fun getById(id: Long): DocEntity?

    @Query("SELECT * FROM docs WHERE path = :path")
    suspend fun getByPath(path: String): DocEntity?

    /** The most recently read document whose last reading is older than [time]. */
    @Query("SELECT * FROM docs WHERE recentTime > 0 AND recentTime < :time ORDER BY recentTime DESC LIMIT 1")
    suspend fun findLatestBefore(time: Long): DocEntity?

    @Query("SELECT type, COUNT(*) AS count FROM docs WHERE removed = 0 GROUP BY type")
    suspend fun getGroupCount(): List<GroupCount>

    /** Number of documents of one type. */
    data class GroupCount(val type: String, val count: Int)
}
