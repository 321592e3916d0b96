package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;

import java.util.HashMap;

import adcache.AdCacheHolder;
import core.AppContext;

/**
 * TopOn banner of a banner session. The placement stays out of the loaded set while its banner
 * isn't ready, so the listener's load-twice check only rejects a real repeat.
 */
public final class BannerAdWrapper extends AdController {
    public ATBannerView bannerView;
    public String placementId = "";
    /** The AdMob bid price TopOn reported for this banner, 0 until one arrives. */
    public double price;
    /** The price to fall back on when the loaded banner's own price can't be read. */
    public double fallbackPrice;

    public BannerAdWrapper(AdEventReporter reporter) {
        super(reporter);
    }

    @Override
    public void setBidResult(HashMap<String, Object> params, String unitId, boolean inline) {
        this.placementId = unitId;
        this.fallbackPrice = this.price;
        Context context = AppContext.getContext();
        if (context == null) {
            onLoadFailed(-10008, "ERROR_LOAD_NULL");
            return;
        }
        if (bannerView == null) {
            bannerView = new ATBannerView(context);
            bannerView.setPlacementId(unitId);
            bannerView.setBannerAdListener(new AnyThinkBannerListener(this, unitId));
            bannerView.setAdSourceStatusListener(new BannerBiddingListener(this, unitId));
        }
        unmarkLoaded();
        bannerView.loadAd();
    }

    @Override
    public boolean showInline(Activity activity, ViewGroup container) {
        notifyUnReady();
        unmarkLoaded();
        ATBannerView view = bannerView;
        if (view == null) {
            return false;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.setVisibility(ViewGroup.VISIBLE);
        container.removeAllViews();
        container.addView(view);
        return true;
    }

    @Override
    public boolean isEmpty() {
        return bannerView == null;
    }

    @Override
    public void release() {
        ATBannerView view = bannerView;
        if (view != null) {
            view.setBannerAdListener(null);
            view.destroy();
        }
        bannerView = null;
    }

    @Override
    public void onPrepare() {
        notifyUnReady();
        unmarkLoaded();
    }

    private void unmarkLoaded() {
        if (AdCacheHolder.adSdkInitializer == null) {
            AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
        }
        AdCacheHolder.adSdkInitializer.loadedPlacements.remove(this.placementId);
    }
}
