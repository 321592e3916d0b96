package wo;

import zo.Node;

/**
 * A ref that is a group: a plain node of the type graph.
 */
public interface GroupBinding extends Node {
}
