package tree;

import java.util.ArrayList;

/**
 * The child nodes of a branch that carry one qualified name.
 */
public class NodeList extends ArrayList<dom.Node> {
}
