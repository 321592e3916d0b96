package adunit;

import app.ads2.NativeAdProvider;
import app.ads2.NativeAdWrapper;

/**
 * Interstitial ads of one placement.
 */
public final class FullscreenAdData extends AdBase<NativeAdProvider, NativeAdWrapper> {
    public FullscreenAdData(String placementId) {
        super(new NativeAdProvider(placementId));
    }
}
