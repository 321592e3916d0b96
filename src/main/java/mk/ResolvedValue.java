package mk;

/**
 * A value resolved from a shape's records (SettingsCache.getCachedSettings).
 */
public class ResolvedValue {
    public final Object value;

    public ResolvedValue(Object value) {
        this.value = value;
    }
}
