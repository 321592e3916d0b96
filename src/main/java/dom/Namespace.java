/*
 * Marker type for a namespace node, adding no members beyond the node contract.
 */
package dom;

public interface Namespace extends Node {
}
