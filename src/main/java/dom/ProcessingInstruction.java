/*
 * Marker type for a processing-instruction node, adding nothing to the node contract.
 */
package dom;

public interface ProcessingInstruction extends Node {
}
