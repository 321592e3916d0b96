/*
 * Declares how node listeners are added to and removed from an object.
 */
package dom;

public interface Listenable {
	void addListener(event.NodeListener listener);

	void removeListener(event.NodeListener listener);
}
