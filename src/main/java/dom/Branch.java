/*
 * Declares a node with indexed children, lookup of children by qualified name, and element
 * removal.
 */
package dom;

public interface Branch extends Node {
	Node getNode(int index);

	tree.NodeList findNodes(QName qName);

	int nodeCount();

	boolean removeElement(Element element);
}
