package zo;

/**
 * A reference to a type: a group (a plain node) or a subscription (a pair of subject and object
 * nodes).
 */
public interface Ref {
}
