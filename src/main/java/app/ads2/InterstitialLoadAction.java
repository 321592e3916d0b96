/*
 * Coroutine body that starts an AdMob interstitial load for an InterstitialAdLoader. It reads the
 * loader's priceText at run time and turns it into the request's network extras. The result goes
 * to an InterstitialLoadCallback built with the same loader and ad unit id. Nothing suspends, so
 * Unit is returned as soon as the load has been started.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class InterstitialLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String adUnitId;
    public final InterstitialAdLoader controller;
    public final Context context;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke makes a fresh instance through create and runs it, leaving this one unchanged.
        return ((InterstitialLoadAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        InterstitialAdLoader interstitialAdLoader = this.controller;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any request is built.
        ResultKt.throwOnFailure(obj);
        try {
            String str = interstitialAdLoader.priceText;
            Bundle bundle = new Bundle();
            if (str.length() > 0) {
                // The price text is sent only when it is non-empty, as the "rusd" extra for the
                // AdMob adapter.
                bundle.putString("rusd", str);
            }
            AdRequest build = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            Context context = this.context;
            String str2 = this.adUnitId;
            InterstitialAd.load(context, str2, build, new InterstitialLoadCallback(interstitialAdLoader, str2));
        } catch (Throwable th) {
            // Exceptions from building or starting the request become a load failure on the loader
            // rather than a coroutine failure.
            interstitialAdLoader.onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }

    public InterstitialLoadAction(String str, InterstitialAdLoader interstitialAdLoader, Context context, Continuation continuation) {
        super(2, continuation);
        this.adUnitId = str;
        this.controller = interstitialAdLoader;
        this.context = context;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        InterstitialAdLoader interstitialAdLoader = this.controller;
        Context context = this.context;
        return (Continuation<Unit>) (Continuation) new InterstitialLoadAction(this.adUnitId, interstitialAdLoader, context, (Continuation) continuation);
    }
}
