/*
 * Marker type for the document node that other nodes attach to through setDocument.
 */
package dom;

public interface Document2 extends Node {
}
