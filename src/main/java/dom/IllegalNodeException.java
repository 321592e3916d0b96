/*
 * Unchecked argument error whose messages describe a node that could not be added to an element or
 * a branch, naming the node, the target and the reason.
 */
package dom;

public final class IllegalNodeException extends IllegalArgumentException {
	public IllegalNodeException(String message) {
		super(message);
	}

	public IllegalNodeException(Element parent, Node node, String reason) {
		super("The node \"" + node.toString() + "\" could not be added to the element \"" + parent.getQualifiedName() + "\" because: " + reason);
	}

	public IllegalNodeException(Branch branch, Node node, String reason) {
		super("The node \"" + node.toString() + "\" could not be added to the branch \"" + branch.getName() + "\" because: " + reason);
	}
}
