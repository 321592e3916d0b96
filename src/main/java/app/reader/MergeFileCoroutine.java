/*
 * Suspendable block that opens one PDF from a file and password pair, to be run by a coroutine
 * builder. invoke and create each build a fresh instance around the same pair, and invokeSuspend
 * does the blocking load in one step.
 */
package app.reader;

import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the PDF file in input.first with the password in input.second, keeping its data in a
 * temporary file.
 */
@SuppressWarnings("unchecked")
public final class MergeFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Pair<File, String> input;

    public MergeFileCoroutine(Pair<? extends File, String> inputPair, Continuation<? super MergeFileCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.input = (Pair<File, String>) inputPair;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke goes through create so each run gets its own instance, then starts it with Unit
        // as the initial result.
        return ((MergeFileCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object coroutine = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if resumed with a failure. There is no suspension point, so the opened document
        // is returned directly.
        ResultKt.throwOnFailure(result);
        try {
            // The caller owns the returned PDDocument and has to close it to release its temporary
            // file.
            return PDDocument.load(this.input.getFirst(), this.input.getSecond(), MemoryUsageSetting.setupTempFileOnly());
        } catch (java.io.IOException e) {
            // invokeSuspend cannot declare IOException, so a wrong password or an unreadable file
            // reaches whoever awaits the coroutine as UncheckedIOException.
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object scope, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MergeFileCoroutine(this.input, (Continuation) continuation);
    }
}
