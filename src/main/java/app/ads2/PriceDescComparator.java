/*
 * Sorts Double values highest first by swapping the arguments to compareValues, which also places
 * null values last.
 */
package app.ads2;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PriceDescComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues((Double) second, (Double) first);
   }
}
