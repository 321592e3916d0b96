/*
 * Holds the suspended state of AuctionManager.fetchAd so that the call can continue from where it
 * stopped when it is resumed.
 */
package app.ads2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

import adinfo.AdSourceInfo;

/**
 * Resume state for AuctionManager.fetchAd. The p$ fields keep values across a suspension.
 */
public final class AdRequestContinuation extends ContinuationImpl {
    /**
     * The manager whose fetchAd this continuation resumes.
     */
    public final AuctionManager this$0;
    public int label;
    public AuctionManager p$;
    public AdSourceInfo p$0;
    public AuctionManager p$1;
    public Object result;

    public AdRequestContinuation(AuctionManager adSourceFactoryBase, Continuation continuation) {
        super(continuation);
        this.this$0 = adSourceFactoryBase;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Sets the sign bit of label before handing this object back to fetchAd, which reads label
        // and result to continue from the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchAd(this);
    }
}
