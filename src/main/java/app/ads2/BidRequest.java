package app.ads2;

/**
 * Why a bid lost, written into the network's loss notice.
 */
public enum BidRequest {
    LOST_TO_HIGHER_BIDDER,
    INTERNAL
}
