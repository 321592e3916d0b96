package app.reader;

import app.pdf.PdfDocument;
import app.pdfoptions.PdfWriterOptions;

import continuations.Continuation;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import results.ResultUtils;
import suspendimpl.SuspendLambda;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Saves one document by writing the File in input.first under the name in input.second with fixed
 * writer options.
 */
@SuppressWarnings("unchecked")
public final class MergeFileCoroutine extends SuspendLambda implements Function2 {
    public final Pair<File, String> input;

    public MergeFileCoroutine(Pair<? extends File, String> inputPair, Continuation<? super MergeFileCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.input = (Pair<File, String>) inputPair;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs a new copy made by create, so one instance can be started more than
        // once.
        return ((MergeFileCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object coroutine = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure. There is no suspension point, so the saveAs result
        // is returned directly.
        ResultUtils.throwOnFailure(result);
        return PdfDocument.saveAs(this.input.getFirst(), this.input.getSecond(), new PdfWriterOptions(false, true, 0L, -1L));
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object scope, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MergeFileCoroutine(this.input, (Continuation) continuation);
    }
}
