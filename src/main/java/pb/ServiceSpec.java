package pb;

/**
 * The component a feature is built from.
 */
public interface ServiceSpec {
}
