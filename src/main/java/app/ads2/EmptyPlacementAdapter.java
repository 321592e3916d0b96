package app.ads2;

import org.jetbrains.annotations.NotNull;

/**
 * Placeholder adapter. Loading only schedules SdkInitTask, every price or bid string is empty, and
 * getBidToken returns null.
 */
public final class EmptyPlacementAdapter extends AdCallback {

    @Override
    public final void loadAd(CallbackAdapter callback) {
        jp.e_2.b(jp.e1_2.n, jp.t0_2.b, 0, new SdkInitTask(callback, null), 2);
    }

    @Override
    public final String getBidToken() {
        return null;
    }

    @Override
    @NotNull
    public final String buildBidToken(String placementId, double amount, BidRequest request) {
        return "";
    }

    @Override
    @NotNull
    public final String buildDisplayPrice(String placementId, double priceBid) {
        return "";
    }

    @Override
    @NotNull
    public final String buildPriceLabel(String placementId, double amount) {
        return "";
    }
}
