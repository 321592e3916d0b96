package ei;

/**
 * The shape options record (type -4085) as the shape helpers read it.
 */
public class AuctionManager extends PropertyRecord {
    public AuctionManager(int type) {
        super(type);
    }
}
