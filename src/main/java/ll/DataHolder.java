package ll;

/**
 * A holder of cached data that can be dropped with clear().
 */
public interface DataHolder {
    void clear();
}
