/*
 * One rewarded auction unit. fillParams chooses an adapter by the source's ad platform number and
 * starts its load with the source's classId; isExpired then decides whether the unit must be
 * destroyed, asking the adapter whether it still holds a usable ad.
 */
package app.ads2;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import adinfo.AdSourceInfo;

public final class RewardedAdWaterfall extends AdSession {

    @Nullable
    public AdAdapter2 adapter;

    @Override
    public void destroy() {
        AdAdapter2 current = this.adapter;
        if (current != null) {
            current.destroy();
        }
        this.adapter = null;
        this.adSettings = null;
    }

    @Override
    public void fillParams(@NotNull HashMap hashMap) {
        int platform;
        AdSourceInfo sourceInfo = this.source;
        if (sourceInfo == null) {
            platform = 0;
        } else {
            platform = sourceInfo.adSource;
        }
        // The proxy routes adapter events back to this session.
        AdListenerProxy listenerProxy = new AdListenerProxy(this, 0);
        AdAdapter2 created;
        // Platform 4 gets RewardedAdSource and 26 gets AnyThinkRewardedAdapter; every other value,
        // including 11 and the 0 used for a missing source, gets FacebookRewardedAdapter.
        if (platform != 4) {
            if (platform != 11) {
                if (platform != 26) {
                    created = new FacebookRewardedAdapter(listenerProxy);
                } else {
                    created = new AnyThinkRewardedAdapter(listenerProxy);
                }
            } else {
                created = new FacebookRewardedAdapter(listenerProxy);
            }
        } else {
            created = new RewardedAdSource(listenerProxy);
        }
        this.adapter = created;
        String str;
        // A missing source or classId loads with an empty placement id.
        if (sourceInfo == null || (str = sourceInfo.classId) == null) {
            str = "";
        }
        created.load(str, hashMap);
    }

    @Override
    public boolean isExpired() {
        // When the base rule says expired, the adapter is told it was consumed and the unit is
        // destroyed; otherwise it is still destroyed if there is no adapter or the adapter
        // needsReload. The result says whether it was destroyed.
        boolean isExpired = super.isExpired();
        if (isExpired) {
            AdAdapter2 current = this.adapter;
            if (current != null) {
                current.onConsumed();
            }
        }
        boolean z = true;
        if (!isExpired) {
            AdAdapter2 current = this.adapter;
            if (current != null && !current.needsReload()) {
                z = false;
            }
        }
        if (z) {
            destroy();
        }
        return z;
    }

    public RewardedAdWaterfall(@NotNull AdSourceInfo adSourceInfo, double d2, @NotNull TaskTracker token) {
        super(adSourceInfo, d2, token);
    }
}
