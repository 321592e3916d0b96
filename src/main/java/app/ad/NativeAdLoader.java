package app.ad;

import android.app.Activity;
import android.view.ViewGroup;

import ads.AdProvider;
import ads.NativeAd2;
import adview.NativeAdView2;
import app.ads.state.AdController;
import app.ads.state.AdLoader2;
import app.ads.state.AdState;
import app.ads.state.AdStateListener;
import app.ads2.BannerLoader;
import app.common2.Analytics;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class NativeAdLoader implements AdStateListener {
    @NotNull
    public static final NativeAdLoader INSTANCE = new NativeAdLoader();
    @NotNull
    public static final NativeAd2 nativePlacement = new NativeAd2("NATIVE_APP");

    /**
     * Shows the native placement in container and returns its loader. Returns null when the
     * activity is finishing or the placement is not a NativeAd2.
     */
    public static BannerLoader loadNativeAd(Activity activity,
                                            ViewGroup container,
                                            NativeViewProvider viewProvider,
                                            String adTag,
                                            boolean showReason,
                                            Analytics.AdListener2 listener) {
        // The placement is retagged only when showReason is true.
        if (showReason) {
            Analytics.sendEvent("ad_request_2", adTag);
        }

        AdProvider provider = nativePlacement;
        Double revenue = provider != null ? provider.getRevenue() : null;

        BannerLoader nativeAdLoader = null;
        Pair adPair = provider != null ? new Pair(provider, revenue) : null;

        if (adPair != null) {
            AdProvider adLoader = (NativeAd2) adPair.getFirst();
            if (showReason) {
                adLoader.onPlacementChanged(adTag);
            }
            NativeAdLoader adMetrics = NativeAdLoader.INSTANCE;

            nativeAdLoader = showOrReport(adLoader,
                    activity,
                    container,
                    viewProvider,
                    adTag,
                    listener);

            // A revenue below -0.5 triggers a fresh request after the show. Its states go to this
            // class, which ignores them.
            if (((Number) adPair.getSecond()).doubleValue() < -0.5) {
                if (provider != null) {
                    provider.loadAd(true, (AdStateListener) adMetrics);
                }
            }
        }
        return nativeAdLoader;
    }

    public static BannerLoader showOrReport(@NotNull AdLoader2 adLoader2, @NotNull Activity activity,
                                            @NotNull ViewGroup viewGroup,
                                            @NotNull NativeViewProvider viewProvider,
                                            @NotNull String adTag,
                                            @NotNull AdController adStateListener) {
        // A finishing activity cannot host the view, so SHOW_NO_ACTIVITY is reported with value 0
        // and null is returned.
        if (activity.isFinishing()) {
            adStateListener.reportState(0,
                    AdState.SHOW_NO_ACTIVITY,
                    adTag);
        } else if (adLoader2 instanceof NativeAd2) {
            return ((NativeAd2) adLoader2).showInView(activity,
                    viewGroup,
                    viewProvider.createView(),
                    adTag,
                    adStateListener);
        }
        return null;
    }

    /**
     * createView runs once per showOrReport call, so each show gets a new view.
     */
    public interface NativeViewProvider {
        @NotNull
        NativeAdView2 createView();
    }

    /**
     * States from the follow-up request in loadNativeAd are dropped here.
     */
    @Override
    public void onStateChanged(@NotNull AdState adState) {

    }
}
