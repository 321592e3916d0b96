package adunit;

import app.ads2.NativeBannerLoader;
import app.ads2.ToastAdapter;

/**
 * Banner ads, all loaded for the BANNER_APP placement.
 */
public final class BannerAdData extends AdBase<ToastAdapter, NativeBannerLoader> {
    public BannerAdData() {
        super(new ToastAdapter("BANNER_APP"));
    }
}
