package zo;

/**
 * A node of a type graph (a type with its arguments).
 */
public interface Node {
}
