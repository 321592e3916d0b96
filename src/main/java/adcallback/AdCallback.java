package adcallback;

import adinfo.AdInfo;
import errors.AdError;

/**
 * Events of one ad while it is waited for or shown: ready, impression, click, close, reward,
 * failure and paid revenue.
 */
public interface AdCallback {
    void onAdReady();

    void onAdClicked();

    void onAdOpened();

    void onAdClose();

    void onAdReward();

    void onAdErrorInfo(AdInfo adInfo);

    void onLoadFailed(AdError adError);

    void onPaid(AdInfo adInfo, double revenue);
}
