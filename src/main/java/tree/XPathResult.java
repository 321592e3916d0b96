package tree;

/**
 * A node as an XPath expression sees it.
 */
public interface XPathResult extends dom.Node {
}
