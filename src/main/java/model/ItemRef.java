package model;

/** A confirmed purchase handed to ResultCallback.onItemsLoaded. */
public final class ItemRef {
    public final PendingItem item;

    public ItemRef(PendingItem item) {
        this.item = item;
    }
}
