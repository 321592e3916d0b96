/*
 * Kotlin suspend lambda that asks an AdController to show its ad inline in the given container and
 * reports failure -20012 to the loader if that call returns false. invoke builds a fresh copy
 * through create and runs it straight away; the body never suspends, so it always ends with Unit.
 */
package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ShowAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdController controller;
    public final Activity activity;
    public final ViewGroup container;
    public final NativeBannerLoader loader;

    public ShowAdCoroutine(AdController adController, Activity activity, ViewGroup viewGroup, NativeBannerLoader bannerLoader, Continuation continuation) {
        super(2, continuation);
        this.controller = adController;
        this.activity = activity;
        this.container = viewGroup;
        this.loader = bannerLoader;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowAdCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // Copies the captured controller, activity, container and loader into a new instance bound
        // to the given continuation; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new ShowAdCoroutine(controller, activity, container, loader, continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in on resumption is rethrown here, before any show is attempted.
        ResultKt.throwOnFailure(obj);
        AdController adController = this.controller;
        Activity activity = this.activity;
        ViewGroup viewGroup = this.container;
        if (!adController.showInline(activity, viewGroup)) {
            this.loader.onError(-20012, "ERROR_AD_SHOW_CALL");
        }
        return Unit.INSTANCE;
    }
}
