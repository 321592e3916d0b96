/*
 * Declares a node that carries a qualified name and a settable string value.
 */
package dom;

public interface Attribute extends Node {
	QName getQName();

	String getValue();

	void setValue(String value);
}
