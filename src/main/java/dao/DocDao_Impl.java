package dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.InsertDocTask;
import app.dao.InsertDocsTask;
import app.dao.QueryDocsTask;
import app.dao.UpdateDocTask;
import app.tasks2.PooledStatement;

import com.selravex.allpdf.view.db.data.DocEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-style implementation of DocDao over the `docs` table. The statements bind the twenty
 * columns in the order of the CREATE TABLE in DocsDb_Impl; the work runs in the app.dao tasks.
 */
public final class DocDao_Impl implements DocDao {

    /** A shared statement whose bind the app.dao tasks call. */
    public abstract static class Adapter extends SharedSQLiteStatement {
        public Adapter(RoomDatabase database) {
            super(database);
        }

        public abstract void bind(SupportSQLiteStatement stmt, Object entity);
    }

    private static final String COLUMNS = "`id`,`name`,`path`,`size`,`date`,`updateTime`,`type`,`uri`,`page`,"
            + "`recentTime`,`readCount`,`isLock`,`bookmark`,`bookmarkTime`,`removed`,`removedTime`,`fromPick`,"
            + "`reserveText`,`reserveInt`,`reserveLong`";

    public final RoomDatabase database;
    public final Adapter insertAdapter;
    public final Adapter batchInsertAdapter;
    public final Adapter updateAdapter;
    public final EntityDeletionOrUpdateAdapter<DocEntity> deleteAdapter;

    public DocDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new Adapter(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `docs` (" + COLUMNS
                        + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object entity) {
                bindColumns(stmt, (DocEntity) entity);
            }
        };
        // The same insert, run once per entity of a list.
        this.batchInsertAdapter = insertAdapter;
        this.updateAdapter = new Adapter(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `docs` SET `id` = ?,`name` = ?,`path` = ?,`size` = ?,`date` = ?,"
                        + "`updateTime` = ?,`type` = ?,`uri` = ?,`page` = ?,`recentTime` = ?,`readCount` = ?,"
                        + "`isLock` = ?,`bookmark` = ?,`bookmarkTime` = ?,`removed` = ?,`removedTime` = ?,"
                        + "`fromPick` = ?,`reserveText` = ?,`reserveInt` = ?,`reserveLong` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object entity) {
                DocEntity doc = (DocEntity) entity;
                bindColumns(stmt, doc);
                stmt.bindLong(21, doc.getId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DocEntity>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `docs` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DocEntity entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
    }

    static void bindColumns(SupportSQLiteStatement stmt, DocEntity doc) {
        stmt.bindLong(1, doc.getId());
        stmt.bindString(2, doc.getName());
        stmt.bindString(3, doc.getPath());
        stmt.bindLong(4, doc.getSize());
        stmt.bindLong(5, doc.getDate());
        stmt.bindLong(6, doc.getUpdateTime());
        stmt.bindString(7, doc.getType());
        bindText(stmt, 8, doc.getUri());
        stmt.bindLong(9, doc.getPage());
        stmt.bindLong(10, doc.getRecentTime());
        stmt.bindLong(11, doc.getReadCount());
        stmt.bindLong(12, doc.isLock() ? 1L : 0L);
        stmt.bindLong(13, doc.getBookmark());
        stmt.bindLong(14, doc.getBookmarkTime());
        stmt.bindLong(15, doc.getRemoved());
        stmt.bindLong(16, doc.getRemovedTime());
        stmt.bindLong(17, doc.getFromPick() ? 1L : 0L);
        bindText(stmt, 18, doc.getReserveText());
        stmt.bindLong(19, doc.getReserveInt());
        stmt.bindLong(20, doc.getReserveLong());
    }

    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Object insert(DocEntity entity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertDocTask(this, entity), continuation);
    }

    @Override
    public Object insertAll(List<DocEntity> entities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertDocsTask(this, new ArrayList<>(entities)), continuation);
    }

    @Override
    public Object update(DocEntity entity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateDocTask(this, entity), continuation);
    }

    @Override
    public Object deleteEntities(List<DocEntity> entities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                deleteAdapter.handleMultiple(entities);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    private Object queryList(PooledStatement query, Continuation<? super List<DocEntity>> continuation) {
        return CoroutinesRoom.execute(database, false, new QueryDocsTask(this, query), continuation);
    }

    private Object queryFirst(PooledStatement query, Continuation<? super DocEntity> continuation) {
        Callable<DocEntity> first = () -> {
            List<?> rows = (List<?>) new QueryDocsTask(this, query).call();
            return rows.isEmpty() ? null : (DocEntity) rows.get(0);
        };
        return CoroutinesRoom.execute(database, false, first, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<DocEntity>> continuation) {
        return queryList(PooledStatement.obtain(0, "SELECT * FROM docs"), continuation);
    }

    @Override
    public Object getDocuments(Continuation<? super List<DocEntity>> continuation) {
        return queryList(PooledStatement.obtain(0, "SELECT * FROM docs WHERE removed = 0 ORDER BY updateTime DESC"),
                continuation);
    }

    @Override
    public Object queryByPrefix(String prefix, Continuation<? super List<DocEntity>> continuation) {
        PooledStatement query = PooledStatement.obtain(1, "SELECT * FROM docs WHERE path LIKE ?");
        query.bindString(1, prefix);
        return queryList(query, continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super DocEntity> continuation) {
        PooledStatement query = PooledStatement.obtain(1, "SELECT * FROM docs WHERE id = ?");
        query.bindLong(1, id);
        return queryFirst(query, continuation);
    }

    @Override
    public Object getByPath(String path, Continuation<? super DocEntity> continuation) {
        PooledStatement query = PooledStatement.obtain(1, "SELECT * FROM docs WHERE path = ?");
        query.bindString(1, path);
        return queryFirst(query, continuation);
    }

    @Override
    public Object findLatestBefore(long time, Continuation<? super DocEntity> continuation) {
        PooledStatement query = PooledStatement.obtain(1,
                "SELECT * FROM docs WHERE recentTime > 0 AND recentTime < ? ORDER BY recentTime DESC LIMIT 1");
        query.bindLong(1, time);
        return queryFirst(query, continuation);
    }

    @Override
    public Object getGroupCount(Continuation<? super List<DocDao.GroupCount>> continuation) {
        PooledStatement query = PooledStatement.obtain(0,
                "SELECT type, COUNT(*) AS count FROM docs WHERE removed = 0 GROUP BY type");
        Callable<List<DocDao.GroupCount>> counts = () -> {
            Cursor cursor = database.query(query, null);
            try {
                List<DocDao.GroupCount> out = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    out.add(new DocDao.GroupCount(cursor.getString(0), cursor.getInt(1)));
                }
                return out;
            } finally {
                cursor.close();
                query.release();
            }
        };
        return CoroutinesRoom.execute(database, false, counts, continuation);
    }
}
