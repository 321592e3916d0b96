/*
 * AppsFlyer conversion listener that startTracking creates with the application context. Only a
 * successful conversion does anything; the other callbacks are empty.
 */
package app.analytics;

import android.content.Context;

import app.attribution.AttributionListener;
import app.handlers.ModeDispatcher;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class ConversionListener implements AppsFlyerConversionListener, AttributionListener {
    public final Context context;

    public ConversionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAppOpenAttribution(Map map) {
    }

    @Override
    public void onAttributionFailure(String error) {
    }

    @Override
    public void onConversionDataFail(String error) {
    }

    @Override
    public void onConversionDataSuccess(Map map) {
        // Setting ready stops startTracking from starting AppsFlyer again. Saving the media source needs a
        // provider, and its failures are ignored.
        EventTracker.ready = true;
        // reportEvents runs before the media source is saved, so an error while saving cannot stop
        // it.
        EventTracker.reportEvents(this.context);
        try {
            if (EventTracker.provider != null) {
                ModeDispatcher.saveMediaSource(map);
            }
        } catch (Throwable ignored) {
        }
    }
}
