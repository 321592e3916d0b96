/*
 * Immutable triple of a price, an optional source label and an optional delegate; the no-argument
 * constructor gives price 0.0 with both references null.
 */
package app.ads2;

import org.jetbrains.annotations.Nullable;

public final class AdPriceInfo {
    public final double price;
    @Nullable
    public final String source;
    @Nullable
    public final AdDelegate delegate;

    public AdPriceInfo() {
        this(0.0d, (String) null, (AdDelegate) null);
    }

    public AdPriceInfo(double d, @Nullable String str, @Nullable AdDelegate adDelegate) {
        this.price = d;
        this.source = str;
        this.delegate = adDelegate;
    }
}
