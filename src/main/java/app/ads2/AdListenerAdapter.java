/*
 * Relays every AdEventListener callback to one WaterfallUnitLoader, so an ad controller can report
 * events without knowing the loader's method names. Most methods are single relays. The pairing
 * follows the code, not matching names: onAdClicked2 calls onSuccess, onAdClosed calls onClick,
 * and onRewardEarned calls finishTask. The loader's report object is the shared state; onAdReady
 * reads it and onNetworkFirmId writes it.
 */
package app.ads2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import adinfo.AdInfo;

import org.jetbrains.annotations.NotNull;

public final class AdListenerAdapter implements AdEventListener {
    public final WaterfallUnitLoader delegate;

    public AdListenerAdapter(WaterfallUnitLoader waterfallUnitLoader) {
        this.delegate = waterfallUnitLoader;
    }

    @Override
    public final void onAdClicked2() {
        this.delegate.onSuccess();
    }

    @Override
    public final void onAdClosed() {
        this.delegate.onClick();
    }

    @Override
    public final void onRewardEarned() {
        this.delegate.finishTask();
    }

    @Override
    public final void onAdReady() {
        WaterfallUnitLoader waterfallUnitLoader = this.delegate;
        waterfallUnitLoader.finishBidding();
        AdInfo adInfo = waterfallUnitLoader.report;
        // Revenue is passed on only when the report's ad source equals 11; for any other source
        // the call ends after finishBidding.
        if (adInfo.adSource == 11) {
            waterfallUnitLoader.onPriceUpdated(adInfo.revenue);
        }
    }

    @Override
    public final void onAdShown() {
        WaterfallUnitLoader waterfallUnitLoader = this.delegate;
        waterfallUnitLoader.onClose();
        // Destroy is launched as its own coroutine on the main dispatcher, so it runs after
        // onClose has returned rather than inside this call.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DestroyAction(waterfallUnitLoader, null));
    }

    @Override
    public final void onBidFailed() {
        this.delegate.markReady();
    }

    @Override
    public final void onBidPriceUpdated(double d) {
        this.delegate.updatePrice(d);
    }

    @Override
    public final void onBidResult(@NotNull PriceInfo reportResult) {
        this.delegate.applyResult(reportResult);
    }

    @Override
    public final void onLoadFailed(int i, String str) {
        this.delegate.onFailed(i, str);
    }

    @Override
    public final void onPriceReady(double d) {
        this.delegate.onBidReceived(d);
    }

    @Override
    public final void onNetworkFirmId(int i) {
        // Set directly on the shared report, with no loader method involved.
        this.delegate.report.networkFirmId = i;
    }

    @Override
    public final void onShowFailed(int i, String str) {
        this.delegate.onError(i, str);
    }

    @Override
    public final void onToponCustomUnReady() {
        this.delegate.notifyUnready();
    }

    @Override
    public final void setPrice(double d) {
        this.delegate.onBidFilled(d);
    }
}
