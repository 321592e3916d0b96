/*
 * Wraps a single-version SQLite database that holds one event table, which onCreate builds from
 * CREATE_TABLE_SQL. query, insert and deleteRows each get the database from the superclass and
 * check that it is open. If it is not open they do nothing, and query returns null. Order, limit,
 * column and where strings are passed straight to SQLiteDatabase, so the names callers use must
 * match the ones in CREATE_TABLE_SQL.
 */
package app.analytics2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

public final class EventDbHelper extends SQLiteOpenHelper {
    /**
     * The table has an autoincrement _id, two integer columns that default to 0 and two text
     * columns. IF NOT EXISTS lets the statement run again without failing when the table already
     * exists.
     */
    public static final String CREATE_TABLE_SQL = String.format(Locale.ENGLISH, "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER NOT NULL DEFAULT 0, %s INTEGER NOT NULL DEFAULT 0, %s TEXT, %s TEXT);", "B4azNSAZg", "_id", "meKo0M8M", "Y3H_kMYn", "DmWy5o3n", "event_eid");

    public EventDbHelper(Context context) {
        // Version 1 with a null cursor factory. Because onUpgrade is empty, raising this number
        // would leave an existing table unchanged.
        super(context, "kmcgkUV6", null, 1);
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public final Cursor query(String orderBy, String limit, String[] columns) {
        SQLiteDatabase readableDatabase = super.getReadableDatabase();
        boolean open = false;
        if (readableDatabase != null && readableDatabase.isOpen()) {
            open = true;
        }
        if (!open) {
            return null;
        }
        return readableDatabase.query("B4azNSAZg", columns, null, null, null, null, orderBy, limit);
    }

    public final void insert(ContentValues contentValues) {
        SQLiteDatabase writableDatabase = super.getWritableDatabase();
        boolean open = false;
        if (writableDatabase != null && writableDatabase.isOpen()) {
            open = true;
        }
        if (open) {
            // insertOrThrow throws SQLException when the insert fails instead of returning -1, so
            // the failure reaches the caller.
            writableDatabase.insertOrThrow("B4azNSAZg", null, contentValues);
        }
    }

    public final void deleteRows(String whereClause, String[] whereArgs) {
        SQLiteDatabase writableDatabase = super.getWritableDatabase();
        boolean open = false;
        if (writableDatabase != null && writableDatabase.isOpen()) {
            open = true;
        }
        if (open) {
            writableDatabase.beginTransaction();
            try {
                writableDatabase.delete("B4azNSAZg", whereClause, whereArgs);
            } finally {
                // Marking the transaction successful before endTransaction is what commits the
                // delete; without that call, endTransaction rolls the work back.
                writableDatabase.setTransactionSuccessful();
                writableDatabase.endTransaction();
            }
        }
    }
}
