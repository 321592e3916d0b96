package app.editor;

import continuation.Continuation;
import coroutines.CoroutineScope;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;
import result.ResultUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import app.reader.ReaderTab;

/**
 * Runs after a save. It sets isLastPageLive to FALSE, empties both stacks, refreshes the undo and
 * redo state, and restores the default layout and the Main tab.
 */
public final class ClearEditsCoroutine extends SuspendLambda implements Function2 {
    public final PdfViewModel viewModel;

    public ClearEditsCoroutine(PdfViewModel viewModel, Continuation<? super ClearEditsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        PdfViewModel viewModel = this.viewModel;
        viewModel.isLastPageLive.k(Boolean.FALSE);
        viewModel.undoStack.clear();
        viewModel.redoStack.clear();
        // This has to follow both clears, so the refreshed state reflects empty stacks.
        viewModel.updateUndoRedoState();
        viewModel.setLayout(null);
        viewModel.setTheme(ReaderTab.Main);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ClearEditsCoroutine(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClearEditsCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
