package app.ads2;

import app.annotations.FieldAlias;

import org.jetbrains.annotations.Nullable;

/**
 * One configuration entry. Settings may be null, so callers must check getSettings before using
 * it.
 */
public final class AdConfigItem {

    @FieldAlias("oi6j")
    private int index;

    @FieldAlias("doqo")
    private int pollInterval;

    @FieldAlias("ceu0")
    @Nullable
    private AdResponse settings;

    @FieldAlias("kfg3")
    private long expireTime;

    @FieldAlias("zi76")
    private int maxRetries;

    @Nullable
    public final AdResponse getSettings() {
        return this.settings;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }
}
