/*
 * Abstract base that keeps one BidSource, fixed at construction, for its subclasses.
 */
package bidding;

import androidx.annotation.NonNull;

import bidsource.BidSource;

public abstract class AdapterHolder<T> {
    @NonNull
    public final BidSource<T> source;

    public AdapterHolder(@NonNull BidSource<T> source) {
        this.source = source;
    }
}
