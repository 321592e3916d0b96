/*
 * Orders Double values from largest to smallest by comparing the second argument against the
 * first.
 */
package app.ads2;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingDoubleComparator<T>
        implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        Double d2 = (Double) obj2;
        Double d1 = (Double) obj1;
        return ComparisonsKt.compareValues(d2, d1);
    }
}
