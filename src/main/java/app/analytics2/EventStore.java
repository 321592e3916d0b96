/*
 * Stores analytics events as JSON rows through EventDbHelper and reads them back as ErrorInfo
 * objects. saveEvent writes one row, loadEvents reads up to five rows in ORDER_BY order,
 * deleteEvents removes rows by _id and countEvents reports how many rows there are. The database
 * field must be set, and context as well for saveEvent. Otherwise the methods quietly return
 * empty, zero or true results, because nearly every failure is caught instead of being thrown.
 */
package app.analytics2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.analytics.ErrorInfo;
import app.util2.ContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class EventStore {
    public static final String[] SELECT_COLUMNS = new String[]{"_id", "DmWy5o3n", "meKo0M8M", "event_eid"};
    public static final String[] COUNT_COLUMNS = new String[]{"count(*)"};
    /**
     * Rows come out by Y3H_kMYn descending, with ties broken by meKo0M8M descending. Rows saved
     * with a larger i in saveEvent therefore come out first.
     */
    public static final String ORDER_BY = String.format(Locale.ENGLISH, "%s DESC,%s DESC", "Y3H_kMYn", "meKo0M8M");
    public EventDbHelper database;
    public Context context;

    /**
     * Reads at most five rows. It maps _id to retryCount, DmWy5o3n to errorMessage, meKo0M8M to
     * errorCode and event_eid to errorDetail. A row is dropped when its _id or meKo0M8M is zero or
     * its DmWy5o3n is empty, and a row that fails to read is logged and skipped. A null cursor, an
     * empty result or any exception gives an immutable empty list. If rows existed but every one
     * was dropped, an empty ArrayList is returned instead.
     */
    @NonNull
    public final List<ErrorInfo> loadEvents() {
        try {
            String orderBy = ORDER_BY;
            String limit = String.valueOf(5);
            EventDbHelper dbHelper = database;
            String[] columns = SELECT_COLUMNS;
            Cursor query = dbHelper.query(orderBy, limit, columns);
            if (query != null) {
                ArrayList<ErrorInfo> arrayList = null;
                try {
                    if (query.getCount() > 0) {
                        arrayList = new ArrayList<>(5);
                        while (query.moveToNext()) {
                            ErrorInfo errorInfo = new ErrorInfo();
                            try {
                                int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                                errorInfo.retryCount = query.getInt(columnIndexOrThrow);
                                columnIndexOrThrow = query.getColumnIndexOrThrow("DmWy5o3n");
                                errorInfo.errorMessage = query.getString(columnIndexOrThrow);
                                columnIndexOrThrow = query.getColumnIndexOrThrow("meKo0M8M");
                                errorInfo.errorCode = query.getInt(columnIndexOrThrow);
                                columnIndexOrThrow = query.getColumnIndexOrThrow("event_eid");
                                errorInfo.errorDetail = query.getString(columnIndexOrThrow);
                                if (!(errorInfo.retryCount == 0 || errorInfo.errorCode == 0 || TextUtils.isEmpty(errorInfo.errorMessage))) {
                                    arrayList.add(errorInfo);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Throwable e) {
                    // The cursor is closed before the error is rethrown. A failure in close is
                    // attached as suppressed, so the original error is the one the outer catch
                    // receives.
                    try {
                        query.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
                query.close();
                if (arrayList != null) {
                    return arrayList;
                }
            }
        } catch (Throwable ignored) {
        }
        return Collections.emptyList();
    }

    /**
     * Collects the non-zero retryCount values, which loadEvents filled from _id, and deletes those
     * rows in one statement. For values 3, 0 and 7 the clause is "_id IN (3,7)". A null or empty
     * list does nothing, and any database error is swallowed.
     */
    public final void deleteEvents(ArrayList<ErrorInfo> errorInfoList) {
        if (errorInfoList != null) {
            int size = errorInfoList.size();
            if (size > 0) {
                List arrayList = new ArrayList(size);
                for (ErrorInfo errorInfo : errorInfoList) {
                    int res = errorInfo.retryCount;
                    if (res != 0) {
                        arrayList.add(String.valueOf(res));
                    }
                }
                try {
                    StringBuilder stringBuilder = new StringBuilder("_id");
                    stringBuilder.append(" IN (");
                    for (int i = 0; i < arrayList.size(); i += 1) {
                        if (i > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append((String) arrayList.get(i));
                    }
                    StringBuilder append = stringBuilder.append(")");
                    // The ids are ints turned into text with String.valueOf and placed directly in
                    // the clause, so no where arguments are passed.
                    database.deleteRows(append.toString(), null);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Serializes element2 and stores it in DmWy5o3n, with ContextHelper.getVersion in meKo0M8M, i
     * in Y3H_kMYn and eventId in event_eid. Empty JSON skips the insert, and insert errors are
     * swallowed. The method returns false only when toString itself throws, for example when
     * element2 is null.
     */
    public final boolean saveEvent(com.google.gson.JsonElement element2, int i, String eventId) {
        boolean isEmpty;
        try {
            String json = element2.toString();
            isEmpty = TextUtils.isEmpty(json);
            if (!isEmpty) {
                try {
                    EventDbHelper dbHelper = database;
                    int version = ContextHelper.getVersion(context);
                    ContentValues contentValues;
                    if (json != null) {
                        contentValues = new ContentValues(4);
                        contentValues.put("meKo0M8M", version);
                        contentValues.put("DmWy5o3n", json);
                        contentValues.put("Y3H_kMYn", i);
                        contentValues.put("event_eid", eventId);
                    } else {
                        contentValues = null;
                    }

                    dbHelper.insert(contentValues);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Runs count(*) over the whole table with no order or limit and reads the single column by its
     * name. A null cursor, no rows, a missing column or any Exception gives 0.
     */
    public final int countEvents() {
        try {
            Cursor query = database.query(null, null, COUNT_COLUMNS);
            if (query != null) {
                int count;
                try {
                    if (query.getCount() > 0) {
                        query.moveToFirst();
                        int columnIndex = query.getColumnIndex("count(*)");
                        if (columnIndex != -1) {
                            count = query.getInt(columnIndex);
                        } else {
                            count = 0;
                        }
                    } else {
                        count = 0;
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
                query.close();
                return count;
            }
        } catch (Exception e2) {
            Log.e("b", "queryCount: " + e2);
        }
        return 0;
    }
}
