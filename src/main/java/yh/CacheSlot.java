package yh;

/**
 * A cached value that is dropped (set to null) when its cache is cleared.
 */
public class CacheSlot {
    public Object value;
}
