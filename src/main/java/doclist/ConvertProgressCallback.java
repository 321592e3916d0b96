/*
 * Ad listener tied to one document-list view holder: loadAd stamps the current time on the holder,
 * reportState resets that time to 0, and onPause calls the holder's loadAd(false) unless the
 * holder reports it is throttled.
 */
package doclist;

import app.ads.state.AdState;

import app.common2.Analytics;

public final class ConvertProgressCallback extends Analytics.AdListener2 {
    public final DocListAdapter.DocViewHolder holder;

    public ConvertProgressCallback(DocListAdapter.DocViewHolder holder) {
        super(2);
        this.holder = holder;
    }

    @Override // app.common2.Analytics.AdListener2
    public final void onPause() {
        DocListAdapter.DocViewHolder holder = this.holder;
        if (!holder.isThrottled()) {
            holder.loadAd(false);
        }
    }

    @Override // app.common2.Analytics.AdListener2
    public final void loadAd(String placement) {
        // The superclass runs first, and only then is the holder's time stamped.
        super.loadAd(placement);
        long currentTimeMillis = System.currentTimeMillis();
        this.holder.lastLoadTime = currentTimeMillis;
    }

    @Override // app.common2.Analytics.AdListener2
    public final void reportState(int loadId, AdState state, String placement) {
        super.reportState(loadId, state, placement);
        this.holder.lastLoadTime = 0L;
    }
}
