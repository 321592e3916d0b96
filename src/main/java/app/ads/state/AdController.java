/*
 * Entry points for placement-keyed ad work: loading, showing with optional data, reporting an
 * AdState for a load id, and pause, click and reset notifications.
 */
package app.ads.state;

import org.jetbrains.annotations.NotNull;

public class AdController {
    public void loadAd(@NotNull String placement) {
        throw null;
    }

    public void showAd(@NotNull String placement, String data) {
        throw null;
    }

    public void reportState(int loadId, @NotNull AdState state, @NotNull String placement) {
        throw null;
    }

    public void onPause() {
    }

    public void onAdClicked(@NotNull String placement) {
    }

    public void reset() {
    }
}
