/*
 * Declares a bid-backed ad that exposes its controller and price, reports readiness, and shows
 * itself.
 */
package ads.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import bidding.BidController;

import org.json.JSONException;

public interface BidAd {
    @NonNull
    BidController getBidController();

    @NonNull
    String getPrice();

    boolean isReady();

    void show(@NonNull Activity activity) throws JSONException;
}
