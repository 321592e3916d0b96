package callbacks;

/**
 * What a platform task reports back to.
 */
public interface PlatformCallback {
}
