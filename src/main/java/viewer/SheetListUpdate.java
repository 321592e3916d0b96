package viewer;

import widget.ItemListView;

/**
 * A pending list update for a sheet host; a cancelled update is dropped when it runs.
 */
public final class SheetListUpdate {
    public final Host host;
    public volatile boolean cancelled;

    public SheetListUpdate(Host host) {
        this.host = host;
    }

    public interface Host {
        ItemListView listView();
    }
}
