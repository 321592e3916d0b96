/*
 * Background block that adds one to the stored "open_file_count" value, reading 0 when the key is
 * absent, so a first run stores 1. It has no suspension point and finishes in a single
 * invokeSuspend call.
 */
package app.reader;

import app.common2.KeyValueStore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public final class OpenCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public OpenCountCoroutine(Continuation<? super OpenCountCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is ignored; a new instance is built around the given continuation and
        // run at once, the same way create builds one.
        return new OpenCountCoroutine((Continuation) p2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object resultUtils = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // putInt takes the value first and the key second.
        KeyValueStore.putInt(KeyValueStore.getInt("open_file_count", 0) + 1, "open_file_count");
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object continuation, @NotNull Continuation<?> obj) {
        return (Continuation<Unit>) (Continuation) new OpenCountCoroutine((Continuation) obj);
    }
}
