/*
 * Mutable state of one list item: a fixed key and label, plus an optional detail, a checked flag
 * and a listener that receives the item.
 */
package app.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemState {


    public final String key;
    public final String label;
    public String detail;
    public boolean checked;
    public Function1<? super ItemState, Unit> listener;

    public ItemState(String key, String label) {
        this.key = key;
        this.label = label;
        this.detail = null;
        this.checked = false;
        this.listener = null;

    }

    public ItemState() {
        // The no-argument constructor always throws, so instances need a key and a label.
        throw null;
    }
}
