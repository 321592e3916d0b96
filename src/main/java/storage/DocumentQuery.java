package storage;

import android.database.Cursor;

/** Cursor helpers for document-provider queries. */
public final class DocumentQuery {
    private DocumentQuery() {
    }

    /** Closes the cursor if there is one; a failure while closing is ignored. */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
