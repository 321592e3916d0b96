/*
 * Declares an element: a branch with a qualified name and namespace, text and string value,
 * attributes reached by index, name or QName, child creation by QName or name, iteration over
 * attributes and nodes, and path-based lookup of single nodes.
 */
package dom;

import java.util.Iterator;

public interface Element extends Branch {
	tree.ElementNode attributeValue(String name, String value);

	tree.ContentList getContent();

	String getText();

	Element addElement(QName qName);

	Element addElementByName(String name);

	Iterator attributeIterator();

	Iterator nodeIterator();

	tree.ContentList getAttributes();

	tree.ContentList getElementsByName(String name);

	int attributeCount();

	Attribute attributeAt(int index);

	Attribute attributeByName(String name);

	Attribute getAttributeFor(QName qName);

	tree.ElementNode selectSingleNode(String path);

	tree.ElementNode selectFirst(String path);

	tree.ElementNode addAttribute(String name, String value);

	String getAttributeValue(String name);

	tree.ElementNode getPathNode(String path);

	String getStringValue();

	QName getQName();

	String getQualifiedName();

	NamespaceBinding getNamespace();

}
