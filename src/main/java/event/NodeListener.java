package event;

/**
 * Told of changes to the node it is registered on (see dom.Listenable).
 */
public interface NodeListener {
}
