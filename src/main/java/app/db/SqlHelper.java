package app.db;

/**
 * A database part whose members nothing here calls; the classes that carry it only pass it on.
 */
public interface SqlHelper {
}
