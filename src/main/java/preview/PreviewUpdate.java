package preview;

import androidx.annotation.Nullable;

import widget.ItemListView;

/**
 * A pending list update for a preview host; a cancelled update is dropped when it runs.
 */
public final class PreviewUpdate {
    public final Host host;
    public volatile boolean cancelled;

    public PreviewUpdate(Host host) {
        this.host = host;
    }

    public interface Host {
        @Nullable
        ItemListView getListView();
    }
}
