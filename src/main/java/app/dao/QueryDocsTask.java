package app.dao;

import android.database.Cursor;

import app.dbutil.CursorColumns;
import app.tasks2.AppDatabase;
import app.tasks2.PooledStatement;

import com.selravex.allpdf.view.db.data.DocEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/* ══════════════════════════════════════════
 * 查询 Callable
 * 返回 List<DocEntity>
 * ══════════════════════════════════════════ */
public final class QueryDocsTask implements Callable {
    public final AdAdapter dao;
    public final PooledStatement query;

    public QueryDocsTask(AdAdapter dao, PooledStatement query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Reads every row of the query into a DocEntity. This runs without a transaction.
     */
    @Override
    public final Object call() {
        final AppDatabase db = dao.database;
        PooledStatement query = this.query;
        Cursor cursor = db.query(query, null);
        ArrayList<DocEntity> outEntities;
        try {
            // Column indexes are looked up by name once, before the loop, so the column order in
            // the query does not matter.
            int idColumn = CursorColumns.getColumnIndex(cursor, "id");
            int nameColumn = CursorColumns.getColumnIndex(cursor, "name");
            int pathColumn = CursorColumns.getColumnIndex(cursor, "path");
            int sizeColumn = CursorColumns.getColumnIndex(cursor, "size");
            int dateColumn = CursorColumns.getColumnIndex(cursor, "date");
            int updateTimeColumn = CursorColumns.getColumnIndex(cursor, "updateTime");
            int typeColumn = CursorColumns.getColumnIndex(cursor, "type");
            int uriColumn = CursorColumns.getColumnIndex(cursor, "uri");
            int pageColumn = CursorColumns.getColumnIndex(cursor, "page");
            int recentTimeColumn = CursorColumns.getColumnIndex(cursor, "recentTime");
            int readCountColumn = CursorColumns.getColumnIndex(cursor, "readCount");
            int isLockColumn = CursorColumns.getColumnIndex(cursor, "isLock");
            int bookmarkColumn = CursorColumns.getColumnIndex(cursor, "bookmark");
            int bookmarkTimeColumn = CursorColumns.getColumnIndex(cursor, "bookmarkTime");
            int removedColumn = CursorColumns.getColumnIndex(cursor, "removed");
            int removedTimeColumn = CursorColumns.getColumnIndex(cursor, "removedTime");
            int fromPickColumn = CursorColumns.getColumnIndex(cursor, "fromPick");
            int reserveTextColumn = CursorColumns.getColumnIndex(cursor, "reserveText");
            int reserveIntColumn = CursorColumns.getColumnIndex(cursor, "reserveInt");
            int reserveLongColumn = CursorColumns.getColumnIndex(cursor, "reserveLong");

            // The list is sized to the row count. An empty result gives an empty list, never null.
            outEntities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments must follow the DocEntity constructor order shown in the trailing
                // comments. Text columns are null-checked so SQL NULL stays null. Numeric columns
                // are read without a check. isLock and fromPick are stored as integers, and any
                // non-zero value counts as true.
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
            // The cursor and the pooled query are released even if mapping a row throws, so the
            // query cannot be run again after call().
            cursor.close();
            query.release();
        }
        return outEntities;
    }
}
