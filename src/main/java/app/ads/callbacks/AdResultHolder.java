package app.ads.callbacks;

/**
 * Holds an ad result or its failure of type E.
 */
public interface AdResultHolder<E> {
}
