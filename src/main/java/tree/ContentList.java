package tree;

import java.util.ArrayList;

/**
 * The content or attributes of an element, in document order.
 */
public class ContentList extends ArrayList<dom.Node> {
}
