package app.ads2;

import app.annotations.FieldAlias;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the configuration. The item list is null when absent, so callers must check it before
 * iterating.
 */
public final class AdConfig {

    @FieldAlias("n1j5")
    @Nullable
    private List<AdConfigItem> items;

    @FieldAlias("wsif")
    private int version;

    @FieldAlias("k81f")
    private int limit;

    @Nullable
    public final List<AdConfigItem> getItems() {
        return this.items;
    }
}
