package app.ads2;

import java.util.Comparator;

import model.AdSourceInfo;

public final class ValueDescComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Orders by price with the arguments swapped. Elements must be AdSourceInfo.
      return hm.a_2.a(((AdSourceInfo) second).price, ((AdSourceInfo) first).price);
   }
}
