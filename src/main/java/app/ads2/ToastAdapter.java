package app.ads2;

import org.jetbrains.annotations.NotNull;

/**
 * Provider of NativeBannerLoader ads built on AdSourceFactory. Requests are logged with kind 1.
 */
public final class ToastAdapter extends AdFactory<NativeBannerLoader> {
    public ToastAdapter() {
        // The no-argument form uses an empty tag.
        this("");
    }

    public ToastAdapter(@NotNull String str) {
        super(str, AdSourceFactory.instance, AdTypes.bannerPool);
    }

    @Override
    public void onLoadFailed(@NotNull String str) {
        AdUtils.logEvent(this.placement, str, 1);
    }
}
