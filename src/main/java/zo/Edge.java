package zo;

/**
 * An argument edge of a node: a leaf (no type) or a value with a ref to a type.
 */
public interface Edge {
}
