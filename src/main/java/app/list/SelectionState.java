/*
 * Pairs a fixed index with a mutable selected flag that starts false.
 */
package app.list;

public final class SelectionState {
    public final int index;
    public boolean selected;

    public SelectionState(int index) {
        this.index = index;
        selected = false;
    }
}
