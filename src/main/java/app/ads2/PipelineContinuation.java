package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps report's lists and sparse array between suspensions.
 */
public final class PipelineContinuation extends ContinuationImpl {
   public LongSparseArray sparseArray;
   public ArrayList arrayList;
   public Object lastResult;
   public int labelBits;
   public List list;
   public final NetworkInfoReporter pipeline;

   public PipelineContinuation(NetworkInfoReporter pipeline, Continuation completion) {
      super(completion);
      this.pipeline = pipeline;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.lastResult = result;
      // The sign bit of labelBits is set before fetchBidInfos is re-entered with this object, so the call
      // can tell a resume from a fresh start.
      this.labelBits |= Integer.MIN_VALUE;
      return this.pipeline.fetchBidInfos(null, null, this);
   }
}
