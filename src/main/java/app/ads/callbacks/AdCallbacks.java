package app.ads.callbacks;

/**
 * Callbacks of an ad whose failures are of type E, results of type R and requests of type Q.
 */
public interface AdCallbacks<E, R, Q> {
}
