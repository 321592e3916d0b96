/*
 * Immutable value that pairs a purpose ID and a restriction type with the set of vendor IDs it
 * covers. equals and hashCode use the same three fields, so equal restrictions hash alike.
 * toString prints the vendor set as a bracketed, comma-separated list.
 */
package tcf.restriction;

import com.iabtcf.utils.BitSetIntIterable;
import com.iabtcf.utils.IntIterable;
import com.iabtcf.utils.IntIterator;

import java.util.Objects;
import java.util.StringJoiner;

public final class PublisherRestriction {
    public final int purposeId;

    public final RestrictionType restrictionType;

    public final IntIterable vendorIds;

    /**
     * vendorIds is declared as IntIterable but only a BitSetIntIterable can be passed in, which is
     * what lets toString cast it back.
     */
    public PublisherRestriction(int purposeId, RestrictionType restrictionType, BitSetIntIterable vendorIds) {
        this.purposeId = purposeId;
        this.restrictionType = restrictionType;
        this.vendorIds = vendorIds;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        // Comparing exact classes means only other PublisherRestriction instances can be equal to
        // this one.
        if (o == null || PublisherRestriction.class != o.getClass()) {
            return false;
        }
        PublisherRestriction that = (PublisherRestriction) o;
        // Vendor sets are compared with their own equals, so two restrictions match only when
        // purpose, type and vendor IDs all agree.
        if (purposeId != that.purposeId || restrictionType != that.restrictionType ||
                !vendorIds.equals(that.vendorIds)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(purposeId, restrictionType, vendorIds);
    }

    @Override
    public final String toString() {
        StringJoiner joiner = new StringJoiner(", ", "[", "]");
        // This cast always succeeds because the constructor only accepts a BitSetIntIterable.
        IntIterator iterator = ((BitSetIntIterable) vendorIds).intIterator();
        // e.g. vendors 2 and 5 print as [2, 5], and an empty set prints as [].
        while (iterator.hasNext())
            joiner.add(iterator.next().toString());

        return "PublisherRestriction{" +
                "purposeId=" + purposeId +
                ", restrictionType=" + restrictionType +
                ", vendorIds=" + joiner.toString() +
                '}';
    }
}
