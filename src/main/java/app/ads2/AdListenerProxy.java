/*
 * Relays AdEventListener callbacks to one target chosen by mode. In mode 0 each callback becomes a
 * call on a RewardedAdWaterfall, which also gets the network firm id written straight onto its
 * report and, after a shown event, a destroy scheduled on the main thread. In any other mode the
 * callback goes to another AdEventListener, or is dropped when the target is null. Several
 * callbacks arrive there under a different name: onAdClosed, onAdShown, onAdClicked2 and onAdReady
 * pass on as onAdShown, onAdClicked2, onAdReady and onAdClosed, and setPrice and onBidPriceUpdated
 * trade places.
 */
package app.ads2;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import adinfo.AdInfo;

// Mode 0 drives a RewardedAdWaterfall; any other mode forwards to an optional AdEventListener.
public class AdListenerProxy implements AdEventListener {
    /**
     * Fixed at construction. The value 0 selects the waterfall branch in every callback, and any
     * other value selects the forwarding branch.
     */
    public final int mode;
    /**
     * In mode 0 this must be a non-null RewardedAdWaterfall, or each callback throws. Otherwise it
     * must be null or an AdEventListener, since every callback casts it before use.
     */
    public final Object target;

    public AdListenerProxy(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }


    @Override
    public void onLoadFailed(int i, String str) {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).onFailed(i, str);
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                // A null target makes the forwarding branch do nothing; the same holds in every
                // callback outside mode 0.
                if (listener != null) {
                    listener.onLoadFailed(i, str);
                    return;
                }
                return;
        }
    }

    @Override
    public void onAdClosed() {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).onClick();
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    // A close arriving here reaches the target as a shown event, the first step of
                    // the rotation.
                    listener.onAdShown();
                    return;
                }
                return;
        }
    }

    @Override
    public void onAdShown() {
        switch (this.mode) {
            case 0:
                // In mode 0, onClose runs first, and only then is the waterfall's destroy
                // scheduled.
                RewardedAdWaterfall waterfall = (RewardedAdWaterfall) this.target;
                waterfall.onClose();
                // The destroy is dispatched to the main thread rather than run inline, so it
                // happens only after this callback has returned.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WaterfallDestroyCoroutine(waterfall, null));
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    // A shown event reaches the target as onAdClicked2.
                    listener.onAdClicked2();
                    return;
                }
                return;
        }
    }

    @Override
    public void onAdClicked2() {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).onSuccess();
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    // A clicked event reaches the target as onAdReady.
                    listener.onAdReady();
                    return;
                }
                return;
        }
    }

    @Override
    public void onToponCustomUnReady() {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).notifyUnready();
                return;
            default:
                // Unlike the other callbacks, this branch goes through notifyUnReady, which does
                // the same null check and forwards under the same name.
                notifyUnReady();
                return;
        }
    }

    @Override
    public void onRewardEarned() {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).finishTask();
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    listener.onRewardEarned();
                    return;
                }
                return;
        }
    }

    @Override
    public void onBidFailed() {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).markReady();
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    listener.onBidFailed();
                    return;
                }
                return;
        }
    }

    @Override
    public void onNetworkFirmId(int i) {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).report.networkFirmId = i;
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    listener.onNetworkFirmId(i);
                    return;
                }
                return;
        }
    }

    @Override
    public void onPriceReady(double d) {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).onBidReceived(d);
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    listener.onPriceReady(d);
                    return;
                }
                return;
        }
    }

    public static void resetRevenue(AdListenerProxy proxy) {
        // In mode 0 this reaches updatePrice(0). In other modes the target receives
        // setPrice(0).
        proxy.onBidPriceUpdated(0);
    }

    @Override
    public void onAdReady() {
        switch (this.mode) {
            case 0:
                RewardedAdWaterfall waterfall = (RewardedAdWaterfall) this.target;
                // finishBidding runs before the adSource check, so it happens for every adSource
                // value.
                waterfall.finishBidding();
                AdInfo adInfo = waterfall.report;
                // Only network 11 also reports its revenue at ready time.
                if (adInfo.adSource == 11) {
                    waterfall.onPriceUpdated(adInfo.revenue);
                    return;
                }
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    // A ready event reaches the target as onAdClosed, which closes the rotation
                    // that begins in onAdClosed.
                    listener.onAdClosed();
                    return;
                }
                return;
        }
    }

    @Override
    public void onShowFailed(int i, String str) {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).onError(i, str);
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    listener.onShowFailed(i, str);
                    return;
                }
                return;
        }
    }

    @Override
    public void onBidPriceUpdated(double d) {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).updatePrice(d);
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    // onBidPriceUpdated reaches the target as setPrice, and setPrice below reaches
                    // it as onBidPriceUpdated, so the two names swap when forwarded.
                    listener.setPrice(d);
                    return;
                }
                return;
        }
    }

    @Override
    public void onBidResult(PriceInfo priceInfo) {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).applyResult(priceInfo);
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    listener.onBidResult(priceInfo);
                    return;
                }
                return;
        }
    }

    @Override
    public void setPrice(double d) {
        switch (this.mode) {
            case 0:
                ((RewardedAdWaterfall) this.target).onBidFilled(d);
                return;
            default:
                AdEventListener listener = (AdEventListener) this.target;
                if (listener != null) {
                    listener.onBidPriceUpdated(d);
                    return;
                }
                return;
        }
    }

    /**
     * Used by onToponCustomUnReady outside mode 0. Calling it directly in mode 0 casts the
     * waterfall to AdEventListener, which throws ClassCastException unless RewardedAdWaterfall
     * also implements that interface.
     */
    public final void notifyUnReady() {
        AdEventListener listener = (AdEventListener) this.target;
        if (listener != null) {
            listener.onToponCustomUnReady();
        }
    }
}
