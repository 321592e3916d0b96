/*
 * Declares the callbacks that report clicks, closes, play completion, shows and show failures.
 */
package ads.api;

import androidx.annotation.NonNull;

import errors.AdError2;

public interface AdListener2 {
    void onAdClick();

    void onAdClose();

    void onAdPlayComplete();

    void onAdShow();

    void onAdShowFailed(@NonNull AdError2 adError);
}
