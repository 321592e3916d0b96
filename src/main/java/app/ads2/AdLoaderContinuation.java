/*
 * Carries the resumable state of AuctionManager.loadWaterfall. Each resume stores the incoming
 * result and re-enters loadWaterfall with this object.
 */
package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public final class AdLoaderContinuation extends ContinuationImpl {
    public Object lastResult;
    public AuctionManager lastLoader;
    public int label;
    public final AuctionManager loader;

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.lastResult = obj;
        // The sign bit tells loadWaterfall that it is being resumed rather than started afresh.
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadWaterfall(null, this);
    }

    public AdLoaderContinuation(AuctionManager loader, Continuation completion) {
        super(completion);
        this.loader = loader;
    }
}
