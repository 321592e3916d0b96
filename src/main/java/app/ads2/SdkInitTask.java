/*
 * Coroutine body that initializes the Google Mobile Ads SDK with the application context and
 * reports the outcome to a LoadCallback. onFinish is called right after initialize returns. A
 * missing context or any throwable goes to onFailure instead.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import core.AppContext;

public final class SdkInitTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LoadCallback $loadNative;

    public SdkInitTask(LoadCallback loadCallback, Continuation continuation) {
        super(2, continuation);
        this.$loadNative = loadCallback;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SdkInitTask(this.$loadNative, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SdkInitTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(@NotNull Object $result) {
        LoadCallback loadCallback = this.$loadNative;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume rethrows here, outside the try, so onFailure is not called for it.
        ResultKt.throwOnFailure($result);
        try {
            Context context = AppContext.getContext();
            Unit unit;
            if (context != null) {
                // initialize is called without a completion listener, so onFinish does not wait
                // for an initialization-complete callback.
                MobileAds.initialize(context);
                loadCallback.onFinish();
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            // unit stays null only when there is no context, which selects this failure message.
            if (unit == null) {
                loadCallback.onFailure("init error by context is null");
            }
        } catch (Throwable th) {
            // The throwable's message, which may be null, is passed as the failure reason.
            loadCallback.onFailure(th.getMessage());
        }
        return Unit.INSTANCE;
    }
}
