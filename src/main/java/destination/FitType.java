package destination;

/** A destination that fits the whole page in the window. */
public final class FitType implements DestinationType {
	public static final FitType INSTANCE = new FitType();

	private FitType() {
	}
}
