package paid;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.ads2.AdMobUtils;
import app.ads2.AppOpenController;
import app.ads2.BannerAd2;
import app.ads2.InterstitialAdLoader;
import app.ads2.MetricStore;
import app.ads2.PriceInfo;

/**
 * Paid events of an AdMob ad: kind 3 an app-open ad, 5 a banner, 7 an interstitial. The revenue
 * goes to the ad's session; a price that lands in another bucket than the bid is counted for the
 * unit.
 */
public final class PaidEventHandler implements OnPaidEventListener {
    public final Object owner;
    public final int kind;
    public final String unitId;

    public PaidEventHandler(Object owner, int kind) {
        this(kind, owner, null);
    }

    public PaidEventHandler(int kind, Object owner, String unitId) {
        this.kind = kind;
        this.owner = owner;
        this.unitId = unitId;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        String sourceId;
        String unit;
        double bid;
        double bucket;
        if (kind == 3) {
            AppOpenController controller = (AppOpenController) owner;
            sourceId = controller.adSourceId;
            unit = controller.placement;
            bid = controller.bidPrice;
            bucket = controller.reportedPrice;
        } else if (kind == 7) {
            InterstitialAdLoader loader = (InterstitialAdLoader) owner;
            sourceId = loader.unitName;
            unit = loader.adUnitId;
            bid = loader.priceValue;
            bucket = loader.fallbackPrice;
        } else {
            BannerAd2 banner = (BannerAd2) owner;
            sourceId = banner.getAdSourceId();
            unit = unitId;
            bid = banner.getRevenue();
            bucket = banner.getRoundedRevenue();
        }
        PriceInfo price = AdMobUtils.toRevenue(adValue, sourceId == null ? "" : sourceId);
        // Only ads that carried a bid are bucketed.
        if (bid > 1e-9 && bucketOf(price.price) != bucket) {
            MetricStore.incrementCounter(price.price, unit);
        }
        if (kind == 3) {
            ((AppOpenController) owner).onBidResult(price);
        } else if (kind == 7) {
            ((InterstitialAdLoader) owner).onBidResult(price);
        } else {
            ((BannerAd2) owner).onBidResult(price);
        }
    }

    /**
     * The price step a price falls into: 10 from 80 up, 5 from 40, 4 from 24, 3 from 9, 1 from 5
     * and 0.5 below, never under 0.01.
     */
    static double bucketOf(double price) {
        double bucket;
        if (price >= 80.0) {
            bucket = (int) (price / 10) * 10;
        } else if (price >= 40.0) {
            bucket = (int) (price / 5) * 5;
        } else if (price >= 24.0) {
            bucket = (int) (price / 4) * 4;
        } else if (price >= 9.0) {
            bucket = (int) (price / 3) * 3;
        } else if (price >= 5.0) {
            bucket = (int) price;
        } else {
            bucket = 0.5 * (int) (price / 0.5);
        }
        return bucket < 0.01 ? 0.01 : bucket;
    }
}
