/*
 * Sorts AdSourceInfo entries by price, highest first, by swapping the arguments. A null entry
 * throws NullPointerException when its price is read.
 */
package app.ads2;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import adinfo.AdSourceInfo;

public final class ValueDescComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(((AdSourceInfo) second).price, ((AdSourceInfo) first).price);
   }
}
