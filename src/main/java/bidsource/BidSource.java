package bidsource;

/**
 * Where a holder's bids of type T come from.
 */
public interface BidSource<T> {
}
