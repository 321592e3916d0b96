/*
 * Coroutine body that issues the AdMob app-open request for an AppOpenController. It reads the
 * controller's priceText when it runs rather than when it is launched, builds the request, and
 * hands the result to an AppOpenLoadCallback bound to the same controller and ad unit id. It never
 * suspends and returns Unit right after starting the load.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class AppOpenLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String adUnitId;
    public final AppOpenController controller;
    public final Context context;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs a fresh copy made by create, so one instance can be launched more
        // than once.
        return ((AppOpenLoadAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        AppOpenController appOpenController = this.controller;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            String str = appOpenController.priceText;
            Bundle bundle = new Bundle();
            if (str.length() > 0) {
                // A non-empty price text goes to the AdMob adapter as the "rusd" extra; with empty
                // text the bundle stays empty.
                bundle.putString("rusd", str);
            }
            AdRequest build = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            Context context = this.context;
            String str2 = this.adUnitId;
            AppOpenAd.load(context, str2, build, new AppOpenLoadCallback(appOpenController, str2));
        } catch (Throwable th) {
            // Any exception while building or starting the request is reported as a load failure
            // instead of failing the coroutine.
            appOpenController.onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }

    public AppOpenLoadAction(String str, AppOpenController appOpenController, Context context, Continuation continuation) {
        super(2, continuation);
        this.adUnitId = str;
        this.controller = appOpenController;
        this.context = context;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        AppOpenController appOpenController = this.controller;
        Context context = this.context;
        return (Continuation<Unit>) (Continuation) new AppOpenLoadAction(this.adUnitId, appOpenController, context, (Continuation) continuation);
    }
}
