/*
 * Base contract for every tree node: type, name, text, parent and document links, read-only state,
 * cloning and detaching.
 */
package dom;

public interface Node extends Cloneable {
	short getNodeType();

	String getName();

	String getText();

	String getStringValue();

	void setDocument(Document2 document);

	tree.XPathResult asXPathResult();

	boolean supportsParent();

	Element getParent();

	void setParent(Element parent);

	Document2 getDocument();

	boolean isReadOnly();

	Object clone();

	void detach();
}
