package adunit;

import app.ads2.BannerLoader;
import app.ads2.InterstitialProvider;

/**
 * Native ads, all loaded for the NATIVE_APP placement.
 */
public final class NativeAdData extends AdBase<InterstitialProvider, BannerLoader> {
    public NativeAdData() {
        super(new InterstitialProvider("NATIVE_APP"));
    }
}
