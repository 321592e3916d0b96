/*
 * Loads and shows one AdMob app-open ad. loadAd records the placement and a price taken from the
 * extras map, then launches AppOpenLoadAction on the main dispatcher; AppOpenLoadCallback later
 * stores the ad and its source and price fields here. show attaches the SDK listeners and maps
 * full-screen events onto this controller's listener methods. release drops the ad, after which
 * isEmpty is true and show returns false.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import core.AppContext;
import java.util.HashMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import paid.PaidEventHandler;

import org.jetbrains.annotations.NotNull;

public final class AppOpenController extends AdController {
    public AppOpenAd appOpenAd;
    public String placement = "";
    public String adSourceId = "";
    /**
     * Stays -1.0 until a price parses; the load callback treats anything not above 1e-9 as no bid.
     */
    public double bidPrice = -1.0d;
    public String priceText = "";
    public double reportedPrice = -1.0d;

    public AppOpenController(@NotNull AdListenerAdapter adListenerAdapter) {
        super(adListenerAdapter);
    }

    @Override
    public final void loadAd(@NotNull final String str, @NotNull HashMap hashMap) {
        this.placement = str;
        try {
            String valueOf = String.valueOf(hashMap.get("B9pez_00T"));
            this.priceText = valueOf;
            if (valueOf.length() > 0) {
                // The price text is divided by 100, so "250" gives 2.5. A missing key gives the
                // text "null", which fails to parse; the throw is caught, bidPrice stays -1.0 and
                // priceText keeps the unparsed text.
                this.bidPrice = Double.parseDouble(this.priceText) / ((double) 100);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Context context = AppContext.getContext();
        if (context != null) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AppOpenLoadAction(str, this, context, null));
            return;
        }
        // Without an application context no load is started and the failure is reported at once.
        onLoadFailed(-10008, "ERROR_LOAD_NULL");
    }

    @Override
    public final boolean show(@NotNull final Activity activity) {
        AppOpenAd ad = this.appOpenAd;
        if (ad == null) {
            return false;
        }
        ad.setOnPaidEventListener(new PaidEventHandler(this, 3));
        // SDK events are renamed here: a click reaches onAdReady, a dismissal reaches onAdClosed
        // and an impression reaches onAdClicked2.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public final void onAdClicked() {
                AppOpenController.this.onAdReady();
            }

            @Override
            public final void onAdDismissedFullScreenContent() {
                AppOpenController.this.onAdClosed();
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
                int code = adError.getCode();
                String message = adError.getMessage();
                AppOpenController.this.onShowFailed(code, message);
            }

            @Override
            public final void onAdImpression() {
                AppOpenController.this.onAdClicked2();
            }

            @Override
            public final void onAdShowedFullScreenContent() {
            }
        });
        ad.show(activity);
        // True only means that show was requested; a later failure to show arrives through
        // onShowFailed.
        return true;
    }

    @Override
    public final boolean showInline(@NotNull Activity activity, @NotNull ViewGroup viewGroup) {
        return false;
    }

    @Override
    public final void release() {
        this.appOpenAd = null;
    }

    @Override
    public final boolean isEmpty() {
        return this.appOpenAd == null;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void setBidResult(@NotNull HashMap hashMap, @NotNull String str, boolean z) {
    }
}
