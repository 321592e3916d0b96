/*
 * Orders ConvertEntity items by createDate from newest to oldest, because it compares the second
 * argument's date against the first's.
 */
package convert;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * So sánh thứ tự
 */
public final class DescendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((ConvertEntity) o2).createDate, ((ConvertEntity) o1).createDate);
    }
}
