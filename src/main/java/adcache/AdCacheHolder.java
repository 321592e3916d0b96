package adcache;

import app.ads2.AdSdkInitializer;
import app.ads2.EmptyPlacementAdapter;
import app.ads2.FacebookBidder;

/**
 * The one instance of each network SDK adapter: AdMob (4), Audience Network (11) and TopOn (26).
 * Each is created on first use.
 */
public final class AdCacheHolder {
    public static EmptyPlacementAdapter emptyPlacementAdapter;
    public static FacebookBidder facebookBidder;
    public static AdSdkInitializer adSdkInitializer;

    private AdCacheHolder() {
    }
}
