/*
 * Coroutine body, launched by RewardedAdSource.load on the main dispatcher, that requests one
 * AdMob rewarded ad. It reads the source's price text, adds it to the AdMob network extras under
 * "rusd" when it is not empty, and hands the result to a RewardedLoadCallback for the same source
 * and unit id. Any exception while building or starting the request becomes load failure -10007 on
 * the source.
 */
package app.ads2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;


public final class LoadRewardedAdContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String adUnitId;
    public final RewardedAdSource source;
    public final Context context;

    public LoadRewardedAdContinuation(String str, RewardedAdSource rewardedAdSource, Context context, Continuation d_) {
        super(2, d_);
        this.adUnitId = str;
        this.source = rewardedAdSource;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadRewardedAdContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        RewardedAdSource target = this.source;

        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result is rethrown before the request is built. The suspended marker is never
        // returned.
        ResultKt.throwOnFailure(obj);
        try{
            String f = target.priceText;
            Bundle bundle = new Bundle();
            // priceText comes from String.valueOf, so it is never null. A missing map key gives
            // "null", which is not empty and is still added.
            if (f.length() > 0) bundle.putString("rusd", f);

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
            String str2 = this.adUnitId;
            RewardedAd.load(this.context, str2, adRequest, new RewardedLoadCallback(target, str2));
        } catch (Throwable t) {
            target.onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> d) {
        RewardedAdSource target = this.source;
        Context context = this.context;

        // create copies the unit id, source and context into a new instance bound to the given
        // continuation.
        return (Continuation<Unit>) (Continuation) new LoadRewardedAdContinuation(this.adUnitId, target, context, d);
    }
}
