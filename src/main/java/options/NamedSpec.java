/*
 * BidParams subtype built from one non-null string, which is passed unchanged to the superclass.
 */
package options;

import androidx.annotation.NonNull;

import bidding.BidParams;

/**
 * Tên tùy chọn
 */

public final class NamedSpec extends BidParams {

    public NamedSpec(@NonNull String string) {
        super(string);
    }

}
