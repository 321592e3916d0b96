package destination;

/**
 * How a destination array places the page: Fit (page only) or XYZ (page, left, top).
 */
public interface DestinationType {
}
