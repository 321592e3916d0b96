/*
 * AdSession for one waterfall source. It picks a controller by the source's network id, connects
 * the controller back to itself through an AdListenerAdapter, and starts the load with the
 * source's class id. isExpired destroys the session when it has expired or its controller holds no
 * ad, and destroy releases the controller and clears the settings.
 */
package app.ads2;

import java.util.HashMap;

import adinfo.AdSourceInfo;

public final class WaterfallUnitLoader extends AdSession {
    public AdController activeLoader;

    @Override
    public final void fillParams(HashMap params) {
        AdSourceInfo a = this.source;
        int network = a != null ? a.adSource : 0;
        AdListenerAdapter listener = new AdListenerAdapter(this);
        AdController loader;
        // Network 26 gets a SplashAdLoader. Every other value, including 4 and the 0 used when
        // there is no source, gets an AppOpenController.
        if (network != 4) {
            if (network != 26) {
                loader = new AppOpenController(listener);
            } else {
                loader = new SplashAdLoader(listener);
            }
        } else {
            loader = new AppOpenController(listener);
        }
        this.activeLoader = loader;
        // With no source or unit id, the loader is asked to load an empty id.
        String pid = "";
        if (a != null) {
            String token;
            if ((token = a.classId) != null) {
                pid = token;
            }
        }
        loader.loadAd(pid, params);
    }

    @Override
    public final boolean isExpired() {
        boolean expired = super.isExpired();
        if (expired) {
            AdController loader = this.activeLoader;
            if (loader != null) {
                // An expired session calls onPrepare on its controller before destroy releases it.
                loader.onPrepare();
            }
        }
        // The result is true unless the session is unexpired and the controller reports non-empty.
        // For example, an unexpired session with a null controller still returns true and is
        // destroyed.
        boolean result = true;
        if (!expired) {
            AdController loader = this.activeLoader;
            if (loader != null && !loader.isEmpty()) {
                result = false;
            }
        }
        if (result) {
            destroy();
        }
        return result;
    }

    @Override
    public final void destroy() {
        AdController loader = this.activeLoader;
        if (loader != null) {
            loader.release();
        }
        this.activeLoader = null;
        adSettings = null;
    }

    public WaterfallUnitLoader(AdSourceInfo source, double price, TaskTracker lifecycleCallback) {
        super(source, price, lifecycleCallback);
    }
}
