package tree;

/**
 * An element reached by a string path or made by adding an attribute.
 */
public interface ElementNode extends dom.Element {
}
