package doclist;

import ads.AdInfo;

import app.common2.Analytics;

/**
 * Ad listener tied to one document row holder. It records when an ad was shown and reloads after
 * close.
 */
public final class ConvertProgressCallback extends Analytics.AdListener2 {
    public final AdAdapter.DocViewHolder holder;

    public ConvertProgressCallback(AdAdapter.DocViewHolder holder) {
        super(2);
        this.holder = holder;
    }

    @Override // app.common2.Analytics.AdListener2
    public final void onClosed() {
        AdAdapter.DocViewHolder holder = this.holder;
        // Reloads only when the holder reports it is not throttled.
        if (!holder.isThrottled()) {
            holder.loadAd(false);
        }
    }

    @Override // app.common2.Analytics.AdListener2
    public final void onShown(String placement) {
        super.onShown(placement);
        long currentTimeMillis = System.currentTimeMillis();
        this.holder.lastLoadTime = currentTimeMillis;
    }

    @Override // app.common2.Analytics.AdListener2
    public final void onFailed(int code, AdInfo info, String message) {
        super.onFailed(code, info, message);
        // Cleared to 0 on failure, whereas onShown stores the current time.
        this.holder.lastLoadTime = 0L;
    }
}
