/*
 * Callback set that an ad loader uses to report bid, load, show, click, close and reward events,
 * and the price and network firm id it resolved for a loaded ad.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public interface AdEventListener {
    void onBidFailed();

    void onRewardEarned();

    void onAdClosed();

    void onAdClicked2();

    void onAdShown();

    void onNetworkFirmId(int networkFirmId);

    void onShowFailed(int code, String error);

    void onLoadFailed(int code, String error);

    void onAdReady();

    void onPriceReady(double amount);

    void onToponCustomUnReady();

    void onBidResult(@NotNull PriceInfo info);

    void onBidPriceUpdated(double price);

    void setPrice(double price);
}
