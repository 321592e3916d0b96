package app.editor;

import androidx.lifecycle.v0_2;

import com.artifex.mupdf.fitz.PDFDocument;

import app.common2.Analytics;
import continuation.Continuation;
import app.anim.PdfDocumentCore;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import coroutines.Dispatchers;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;
import mainthread.MainDispatcherLoader;
import result.ResultUtils;
import scheduling.DefaultScheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Saves the document to path, sends the success event, then launches ClearEditsCoroutine on the
 * main dispatcher.
 */
public final class SaveEditsCoroutine extends SuspendLambda implements Function2 {
    public final PdfViewModel viewModel;

    public final String path;

    public SaveEditsCoroutine(PdfViewModel viewModel, String path, Continuation<? super SaveEditsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.path = path;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        PdfViewModel viewModel = this.viewModel;
        PdfDocumentCore core = viewModel.document;
        // With no core nothing is saved, yet success is still reported and the edits are still
        // cleared.
        if (core != null) {
            ((PDFDocument) core.document).save(this.path, null);
        }

        // If save throws, this event and the clear are skipped and the exception propagates out of
        // this coroutine.
        Analytics.sendEvent("save_edit_op_result", "success");
        CoroutineScope scope = v0_2.a(viewModel);
        DefaultScheduler defaultDispatcher = Dispatchers.defaultDispatcher;
        // The clear comes after the save, so the undo history is dropped only once the file has
        // been written.
        CoroutineLauncher.launch(scope, MainDispatcherLoader.dispatcher, 0, new ClearEditsCoroutine(viewModel, null), 2);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SaveEditsCoroutine(this.viewModel, this.path, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SaveEditsCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
