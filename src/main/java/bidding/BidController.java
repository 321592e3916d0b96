package bidding;

/**
 * The bidding side of a Kwai ad: what reports its win or loss back to the SDK.
 */
public interface BidController {
}
