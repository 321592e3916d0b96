/*
 * Kotlin continuation frame for AuctionManager.requestWaterfall. When resumed, it stores the
 * result, sets the top bit of resultState, and calls requestWaterfall again with itself, so the
 * suspended call resumes from its saved state.
 */
package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class RequestContinuation extends ContinuationImpl {
    public AuctionManager pendingWaterfall;
    public Object result;
    public int resultState;
    public final AuctionManager waterfall;

    @Override
    public final Object invokeSuspend(@NotNull Object o) {
        this.result = o;
        this.resultState |= 0x80000000;
        return AuctionManager.requestWaterfall(this.waterfall, false, this);
    }

    public RequestContinuation(AuctionManager waterfall, Continuation continuation) {
        super(continuation);
        this.waterfall = waterfall;
    }
}
