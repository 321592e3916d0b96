/*
 * Initializes the AnyThink SDK from the session settings in AdsGlobals.sessionHolder and reports
 * success or failure to a CallbackAdapter. Its loadedPlacements set is shared through
 * AdCacheHolder with InterstitialAdSource and its listener. The listener adds a placement id after
 * an accepted load, and the source removes it on show, on consume, or on a reload with no ready
 * ad. The ad-building methods return empty strings, so callers that ping a returned URL skip the
 * ping.
 */
package app.ads2;

import android.content.Context;

import com.anythink.core.api.ATSDK;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import core.AppContext;

public final class AdSdkInitializer extends AdCallback {
    /**
     * The synchronized wrapper makes each single add, remove or contains call atomic. A contains
     * followed by an add is still two separate steps.
     */
    public final Set<String> loadedPlacements = Collections.synchronizedSet(new HashSet<>());

    @Override
    public String getSourceId() {
        return null;
    }

    @NotNull
    @Override
    public String createAd(String str, double d, BidRequest bidRequest) {
        return "";
    }

    @NotNull
    @Override
    public String getAdKey(String str, double d) {
        return "";
    }

    @NotNull
    @Override
    public String getPlacement(String str, double d) {
        return "";
    }

    @Override
    public void init(CallbackAdapter callback) {
        // An exception from the SDK or from the callback becomes onFailure with its message, which
        // can be null.
        try{
            Context application = AppContext.getContext();
            Object obj;

            if (application != null) {
                AdConfig2 sdkConfig = AdsGlobals.sessionHolder;
                if (sdkConfig != null) {
                    // The local strategy path is set only when a name is present, and always
                    // before ATSDK.init is called.
                    if(sdkConfig.strategyName != null && !sdkConfig.strategyName.isEmpty()){
                        AdConfig2 strategyConfig = AdsGlobals.sessionHolder;
                        ATSDK.setLocalStrategyAssetPath(application, strategyConfig != null ? strategyConfig.strategyName : null);
                    }
                    AdConfig2 config = AdsGlobals.sessionHolder;
                    ATSDK.init(application, config != null ? config.primaryKey : null, config != null ? config.secondaryKey : null);
                    callback.onFinish();
                } else {
                    callback.onFailure("init error by empty info");
                }
                // obj acts as a flag: Unit when a context existed, null otherwise. This keeps the
                // null-context failure apart from the missing-settings failure, which was already
                // reported above.
                obj = Unit.INSTANCE;
            } else{
                obj = null;
            }

            if(obj == null) {
                callback.onFailure("init error by context is null");
            }
        } catch (Throwable t) {
            callback.onFailure(t.getMessage());
        }
    }
}
