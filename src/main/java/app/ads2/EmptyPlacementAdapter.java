/*
 * AdCallback that has no ad source behind it. init launches an SdkInitTask on the IO dispatcher in
 * GlobalScope and returns at once. The source id is null, and the ad creation, key and placement
 * lookups all return empty strings.
 */
package app.ads2;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import org.jetbrains.annotations.NotNull;

public final class EmptyPlacementAdapter extends AdCallback {

    @Override
    public final void init(CallbackAdapter callback) {
        // GlobalScope ties the task to no lifecycle, so it keeps running after the caller returns
        // or goes away.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SdkInitTask(callback, null));
    }

    @Override
    public final String getSourceId() {
        return null;
    }

    @Override
    @NotNull
    public final String createAd(String placementId, double amount, BidRequest request) {
        return "";
    }

    @Override
    @NotNull
    public final String getAdKey(String placementId, double priceBid) {
        return "";
    }

    @Override
    @NotNull
    public final String getPlacement(String placementId, double amount) {
        return "";
    }
}
