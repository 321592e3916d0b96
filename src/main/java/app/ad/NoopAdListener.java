package app.ad;

import ads.BannerAd2;
import app.ads.state.AdState;
import app.ads.state.AdStateListener;

import org.jetbrains.annotations.NotNull;

public final class NoopAdListener implements AdStateListener {
    @NotNull
    public static final NoopAdListener INSTANCE = new NoopAdListener();
    @NotNull
    public static final BannerAd2 fallbackLoader = new BannerAd2();

    /**
     * Ignores every state; used where request results are not needed.
     */
    @Override
    public void onStateChanged(@NotNull AdState adState) {
    }
}
