/*
 * Adapter for a Google interstitial ad. load records the unit id and a bid price from the metric
 * map, then starts InterstitialLoadAction on the main dispatcher. showActivity shows the held ad
 * after attaching a paid-event handler and a full-screen callback that maps SDK events to this
 * adapter's callbacks. needsReload reports whether an ad is held, and destroy drops it.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.HashMap;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import core.AppContext;
import paid.PaidEventHandler;

public final class InterstitialAdLoader extends AdAdapter2 {
    public String adUnitId;
    public double fallbackPrice;
    public InterstitialAd interstitialAd;
    public double priceValue;
    public String priceText;
    public String unitName;

    public InterstitialAdLoader(@NotNull AdDelegate delegate) {
        super(delegate);
        this.adUnitId = "";
        this.unitName = "";
        // priceValue and fallbackPrice start at -1.0 and priceText starts empty, which means no
        // price until load parses one.
        this.priceValue = -1.0;
        this.priceText = "";
        this.fallbackPrice = -1.0;
    }

    @Override // app.ads2.AdAdapter2
    public final void load(@NotNull String adUnitId, @NotNull HashMap metricMap) {
        this.adUnitId = adUnitId;
        try {
            // bid price arrives in hundredths
            priceText = String.valueOf(metricMap.get("B9pez_00T"));
            // String.valueOf turns a missing map entry into the text "null", which fails to parse
            // and is caught, so priceValue keeps its earlier value. Example: "250" gives 2.5.
            if (priceText.length() > 0) {
                priceValue = Double.parseDouble(priceText) / 100;
            }
        } catch (Throwable e) {
            // A parse failure is printed, and loading goes on without a price.
            e.printStackTrace();
        }
        Context context = AppContext.getContext();
        // Without an application context the load fails at once with -10008, and no coroutine is
        // started.
        if (context != null) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new InterstitialLoadAction(adUnitId, this, context, null));
        } else {
            onLoadFailed(-10008, "ERROR_LOAD_NULL");
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override // app.ads2.AdAdapter2
    public final boolean needsReload() {
        // True until an ad object is held, and true again after destroy clears it.
        return interstitialAd == null;
    }

    @Override // app.ads2.AdAdapter2
    public final void onConsumed() {
    }

    @Override // app.ads2.AdAdapter2
    public final boolean showActivity(@NotNull Activity activity) {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            // Listeners are attached on every show, just before show is called, so they cover this
            // presentation.
            interstitialAd.setOnPaidEventListener(new PaidEventHandler(this, 7));
            // SDK clicks go to onAdReady, dismissal to onAdClosed, impressions to onAdClicked2,
            // and show failures to onShowFailed with the SDK code and message; the showed event is
            // ignored.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override // com.google.android.gms.ads.FullScreenContentCallback
                public final void onAdClicked() {
                    InterstitialAdLoader.this.onAdReady();
                }

                @Override // com.google.android.gms.ads.FullScreenContentCallback
                public final void onAdDismissedFullScreenContent() {
                    InterstitialAdLoader.this.onAdClosed();
                }

                @Override // com.google.android.gms.ads.FullScreenContentCallback
                public final void onAdImpression() {
                    InterstitialAdLoader.this.onAdClicked2();
                }

                @Override // com.google.android.gms.ads.FullScreenContentCallback
                public final void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
                    int code = adError.getCode();
                    String message = adError.getMessage();
                    InterstitialAdLoader.this.onShowFailed(code, message);
                }

                @Override // com.google.android.gms.ads.FullScreenContentCallback
                public final void onAdShowedFullScreenContent() {
                }
            });
            interstitialAd.show(activity);
            return true;
        }
        // With no held ad, nothing is shown and the caller gets false.
        return false;
    }

    @Override // app.ads2.AdAdapter2
    public final void destroy() {
        // Dropping the reference is the only cleanup here; after it, needsReload returns true.
        this.interstitialAd = null;
    }
}
