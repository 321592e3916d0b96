package destination;

/** A destination that puts the point (left, top) of the page at the window's corner. */
public final class XyzType implements DestinationType {
	public static final XyzType INSTANCE = new XyzType();

	private XyzType() {
	}
}
