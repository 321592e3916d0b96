/*
 * Casts both arguments to UsageRecord, so sorting elements of any other type throws
 * ClassCastException.
 */
package storage;

import java.util.Comparator;

import app.quota.UsageRecord;


/**
 * Orders records by descending {@code endTime}.
 */
public final class FileSizeComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Passing o2 first reverses Long.compare, so an end time of 5 sorts before 3.
        return Long.compare(((UsageRecord) o2).endTime, ((UsageRecord) o1).endTime);
    }
}
