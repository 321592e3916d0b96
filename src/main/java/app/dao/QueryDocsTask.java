/*
 * Runs a pooled query against the Room database and maps every cursor row to a DocEntity,
 * returning them in row order. Column indices are looked up by name once, before the loop, so
 * reading each row is plain positional access. The query object is owned here: it is released with
 * the cursor when the call ends.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;

import dao.DocDao_Impl;
import app.tasks2.PooledStatement;

import com.selravex.allpdf.view.db.data.DocEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/* ══════════════════════════════════════════
 * 查询 Callable
 * 返回 List<DocEntity>
 * ══════════════════════════════════════════ */
public final class QueryDocsTask implements Callable {
    public final DocDao_Impl dao;
    public final PooledStatement query;

    public QueryDocsTask(DocDao_Impl dao, PooledStatement query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // The cancellation signal is null, so this query cannot be cancelled.
        final RoomDatabase db = dao.database;
        // After call() the caller must not use this statement again, because it is released in
        // finally.
        PooledStatement query = this.query;
        Cursor cursor = db.query(query, null);
        ArrayList<DocEntity> outEntities;
        try {
            // getColumnIndexOrThrow throws if a name is missing from the result. The query must
            // therefore select all twenty columns listed here, whatever their order, and the
            // cursor is still closed and the query released.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int pathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int updateTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int uriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int pageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page");
            int recentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recentTime");
            int readCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "readCount");
            int isLockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isLock");
            int bookmarkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bookmark");
            int bookmarkTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkTime");
            int removedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "removed");
            int removedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "removedTime");
            int fromPickColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fromPick");
            int reserveTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reserveText");
            int reserveIntColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reserveInt");
            int reserveLongColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reserveLong");

            // The list is sized by the row count, so an empty result returns an empty list, never
            // null.
            outEntities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow DocEntity's constructor order. Only the five text columns check
                // isNull, which maps SQL NULL to null; numeric columns are read without a check.
                // isLock and fromPick are stored as integers, and any nonzero value becomes true,
                // so both 1 and 2 read as true.
                outEntities.add(new DocEntity(
                        cursor.getLong(idColumn),                                                        // id
                        cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn),                 // name
                        cursor.isNull(pathColumn) ? null : cursor.getString(pathColumn),                 // path
                        cursor.getLong(sizeColumn),                                                      // size
                        cursor.getLong(dateColumn),                                                      // date
                        cursor.getLong(updateTimeColumn),                                                // updateTime
                        cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),                 // type
                        cursor.isNull(uriColumn) ? null : cursor.getString(uriColumn),                   // uri
                        cursor.getInt(pageColumn),                                                       // page
                        cursor.getLong(recentTimeColumn),                                                // recentTime
                        cursor.getInt(readCountColumn),                                                  // readCount
                        cursor.getInt(isLockColumn) != 0,                                                // isLock
                        cursor.getInt(bookmarkColumn),                                                   // bookmark
                        cursor.getLong(bookmarkTimeColumn),                                              // bookmarkTime
                        cursor.getInt(removedColumn),                                                    // removed
                        cursor.getLong(removedTimeColumn),                                               // removedTime
                        cursor.getInt(fromPickColumn) != 0,                                              // fromPick
                        cursor.isNull(reserveTextColumn) ? null : cursor.getString(reserveTextColumn),   // reserveText
                        cursor.getInt(reserveIntColumn),                                                 // reserveInt
                        cursor.getLong(reserveLongColumn)                                                // reserveLong
                ));
            }
        } finally {
            // Both run even if a column lookup or row mapping throws, so neither the cursor nor
            // the pooled statement is left open.
            cursor.close();
            query.release();
        }
        return outEntities;
    }
}
