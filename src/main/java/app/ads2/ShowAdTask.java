/*
 * Coroutine body that shows a native ad view through an adapter into a view group. If the adapter
 * reports that it could not show, it reports -20012 ERROR_AD_SHOW_CALL to the owning BannerLoader.
 * create copies all five captured values into a new task, and invoke runs that copy at once with
 * Unit.
 */
package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import adview.NativeAdView2;

public final class ShowAdTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final NativeAdView2 $ad;
    public final AdAdapter2 $adapter;
    public final Activity $context;
    /**
     * The session that receives the error when show fails.
     */
    public final BannerLoader $this_show;
    public final ViewGroup $viewGroup;

    public ShowAdTask(AdAdapter2 adAdapter2, Activity activity, ViewGroup viewGroup, NativeAdView2 nativeAdView2, BannerLoader bannerLoader, Continuation continuation) {
        super(2, continuation);
        this.$adapter = adAdapter2;
        this.$context = activity;
        this.$viewGroup = viewGroup;
        this.$ad = nativeAdView2;
        this.$this_show = bannerLoader;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowAdTask(this.$adapter, this.$context, this.$viewGroup, this.$ad, this.$this_show, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ShowAdTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(@NotNull Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume rethrows before show is attempted.
        ResultKt.throwOnFailure($result);
        NativeAdView2 nativeAdView2 = this.$ad;
        // show's boolean result is the only failure signal checked here; a true result ends the
        // task with no further call.
        if (!this.$adapter.show(this.$viewGroup, nativeAdView2)) {
            this.$this_show.onError(-20012, "ERROR_AD_SHOW_CALL");
        }
        return Unit.INSTANCE;
    }
}
