/*
 * Holds one AdMob rewarded ad for the AdAdapter2 base and starts its load. load reads a price from
 * the request map, then launches LoadRewardedAdContinuation on the main dispatcher.
 * RewardedLoadCallback later stores the ad, its source id and the chosen price here.
 */
package app.ads2;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import core.AppContext;

public final class RewardedAdSource extends AdAdapter2 {
    public String adSourceId = "";
    /**
     * -1 means no price came from the map. The callbacks count anything at or below 1e-9 as unset.
     */
    public double price = -1.0;
    public String priceText = "";
    public RewardedAd rewardedAd;

    public RewardedAdSource(@NotNull AdListenerProxy listener) {
        super(listener);
    }

    @Override
    public void load(final @NotNull String str, @NotNull HashMap hashMap) {
        try {
            Object obj = hashMap.get("B9pez_00T");
            this.priceText = String.valueOf(obj);

            if (this.priceText.length() > 0) {
                // The map value is in hundredths: "250" gives 2.5. A value that fails to parse,
                // including "null", keeps the earlier price and prints the error.
                this.price = Double.parseDouble(priceText) / 100;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        Context application = AppContext.getContext();
        if(application != null) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadRewardedAdContinuation(str, this, application, null));
        }
        else {
            // Without a context nothing is launched and failure -10008 is reported at once.
            onLoadFailed(-10008, "ERROR_LOAD_NULL");

            Unit result = Unit.INSTANCE;
        }
    }

    @Override
    public boolean needsReload() {
        // A reload is needed until the callback stores an ad; destroy clears it again.
        return this.rewardedAd == null;
    }

    @Override
    public void destroy() {
        this.rewardedAd = null;
    }

    @Override
    public void onConsumed() {

    }
}
