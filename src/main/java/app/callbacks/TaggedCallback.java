/*
 * Bundles a kind flag with two untyped references and implements seven callback interfaces, each
 * entry point casting the references to the types of its own path. The paths are a pass-through to
 * j5_2.a, a pull-to-refresh that reloads the home list, recording an event batch, and playback
 * dispatch. The rest are a permission result that answers a pending consent callback, paid banner
 * events that resolve the ad source and count revenue bucket changes, and a remote config
 * continuation. Only invoke reads kind.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.selravex.allpdf.view.ui.widget.TouchSwipeRefreshLayout;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.kwai.network.hostswitch.j5_2;
import com.kwai.network.hostswitch.xk_2;

import app.files.StoragePermissions;
import app.common2.PermissionChecks;
import app.consent.ConsentCallback;
import app.coroutines.CoroutineLauncher;
import app.favorite.HomeFragment;
import app.favorite.HomeLoadCoroutine;
import app.ads2.AdMobUtils;
import app.ads2.BannerAd2;
import app.ads2.MetricStore;
import app.ads2.PriceInfo;
import app.listeners.ListenerGroup;
import app.refresh.RefreshLayout;
import app.scheduler.EventRepository;
import app.sync.SyncGuard;

import java.util.Map;

public final class TaggedCallback implements ListenerGroup.Event, SyncGuard.Block, Continuation,
        com.kwai.network.a.b0_2.a_2.e_2, OnPaidEventListener, RefreshLayout.RefreshListener, ActivityResultCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public void a(com.kwai.network.a.b0_2.a_2 callback) {
        // Passes both references and the callback straight to the static j5_2.a.
        j5_2.a((j5_2) first, (xk_2.e_2) second, callback);
    }

    @Override
    public void onRefresh() {
        TouchSwipeRefreshLayout refreshLayout = (TouchSwipeRefreshLayout) first;
        HomeFragment fragment = (HomeFragment) second;
        int fallbackDocType = HomeFragment.DEFAULT_DOC_TYPE;
        Context context = refreshLayout.getContext();
        if (context == null) {
            return;
        }
        boolean hasStoragePermission = PermissionChecks.hasStoragePermission(context);
        CoroutineLauncher.launch(androidx.lifecycle.y_2.a(fragment), null, 0, new HomeLoadCoroutine(
                hasStoragePermission,
                context,
                fragment,
                null
        ), 3);
    }

    @Override
    public Object execute() {
        EventRepository repository = (EventRepository) first;
        Iterable events = (Iterable) second;
        repository.eventStore.recordEvents(events);
        return null;
    }

    @Override
    public void invoke(Object arg) {
        // Kind 0 dispatches a player update; every other kind dispatches a media update.
        switch (kind) {
            case 0:
                PlaybackEventCollector.dispatchPlayerUpdate((PlaybackListener.EventInfo) first, (androidx.media3.common.y_2) second, (PlaybackListener) arg);
                break;
            default:
                PlaybackEventCollector.dispatchMediaUpdate((PlaybackListener.EventInfo) first, (androidx.media3.common.p_2) second, (PlaybackListener) arg);
                break;
        }
    }

    @Override
    public void onActivityResult(Object arg) {
        StoragePermissions.PermissionResult state = (StoragePermissions.PermissionResult) first;
        androidx.fragment.app.n_2 activity = (androidx.fragment.app.n_2) second;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) arg;
        ConsentCallback pending = (ConsentCallback) state.result;
        if (pending != null) {
            Boolean granted = PermissionChecks.hasNotificationPermission(activity);
            Boolean optionalTrue = Boolean.TRUE;
            pending.onPermissionResult(granted, optionalTrue, optionalTrue, Boolean.FALSE);
            state.result = null;
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        BannerAd2 banner = (BannerAd2) first;
        String sourceId = (String) second;

        // An empty source id is resolved from the loaded adapter, falling back to empty when the
        // view, response info, adapter info or id is null. Since emptiness is checked on each
        // event, a later event retries.
        if (banner.adSourceId.length() == 0) {
            BaseAdView adView = banner.adView;
            ResponseInfo responseInfo;
            AdapterResponseInfo loaded;
            String resolved;
            if (adView == null || (responseInfo = adView.getResponseInfo()) == null
                    || (loaded = responseInfo.getLoadedAdapterResponseInfo()) == null
                    || (resolved = loaded.getAdSourceId()) == null) {
                resolved = "";
            }
            banner.adSourceId = resolved;
        }

        PriceInfo price = AdMobUtils.toRevenue(adValue, banner.adSourceId);
        // Buckets are compared only once some revenue above 1e-9 has been recorded; the revenue
        // itself is reported on every event.
        if (banner.revenue > 1e-9) {
            double rawSpot = price.price;
            double bucketed;
            // Round the price down to a coarser step the higher it is
            if (rawSpot >= 80.0) {
                bucketed = (int) (rawSpot / 10) * 10;
            } else if (rawSpot >= 40.0) {
                bucketed = (int) (rawSpot / 5) * 5;
            } else if (rawSpot >= 24.0) {
                bucketed = (int) (rawSpot / 4) * 4;
            } else if (rawSpot >= 9.0) {
                bucketed = (int) (rawSpot / 3) * 3;
            } else if (rawSpot >= 5.0) {
                bucketed = (int) rawSpot;
            } else {
                bucketed = 0.5 * (int) (rawSpot / 0.5);
            }
            // A bucket under 0.01, which covers any price below 0.5, is raised to 0.01 before the
            // comparison. A bucket different from the stored rounded revenue bumps the counter for
            // sourceId with the raw price.
            if ((bucketed < 0.01 ? 0.01 : bucketed) != banner.roundedRevenue) {
                MetricStore.incrementCounter(rawSpot, sourceId);
            }
        }

        banner.reportRevenue(price);
    }

    @Override
    public Object then(Task arg) {
        com.google.firebase.remoteconfig.internal.b_2 remoteConfig =
                (com.google.firebase.remoteconfig.internal.b_2) first;
        Map configUpdateListener = (Map) second;
        int[] ignored = com.google.firebase.remoteconfig.internal.b_2.k;
        return remoteConfig.b(0L, arg, configUpdateListener);
    }

    public TaggedCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
