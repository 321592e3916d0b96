/*
 * Banner provider built with ad type 5, placement "BANNER_APP" and a new BannerAdData.
 */
package ads;

import adunit.BannerAdData;

public final class BannerAd2 extends AdProvider<BannerAdData> {
    public BannerAd2() {
        super(5, "BANNER_APP", new BannerAdData());
    }
}
