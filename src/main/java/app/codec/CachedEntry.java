package app.codec;

/** Product details kept for a lookup key, so a repeated lookup needs no store call. */
public final class CachedEntry {
    public final Object value;

    public CachedEntry(Object value) {
        this.value = value;
    }
}
