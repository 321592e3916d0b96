/*
 * Coroutine body that returns the editor to an unedited state after a save. It posts false to
 * isLastPageLive, empties the undo and redo stacks, refreshes the undo/redo state and resets
 * layout and theme on the shared PdfViewModel. SaveEditsCoroutine launches it on the main
 * dispatcher once the file has been written.
 */
package app.editor;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import app.reader.JaldeTroAction;

public final class ClearEditsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfViewModel viewModel;

    public ClearEditsCoroutine(PdfViewModel viewModel, Continuation<? super ClearEditsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        PdfViewModel viewModel = this.viewModel;
        viewModel.isLastPageLive.postValue(Boolean.FALSE);
        // Both stacks are emptied before updateUndoRedoState runs, so the refreshed state sees no
        // entries.
        viewModel.undoStack.clear();
        viewModel.redoStack.clear();
        viewModel.updateUndoRedoState();
        viewModel.setLayout(null);
        viewModel.setTheme(JaldeTroAction.Main);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        // Each start builds a fresh instance bound to the same view model, so separate runs share
        // no coroutine state.
        return (Continuation<Unit>) (Continuation) new ClearEditsCoroutine(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Called by the coroutine builder with the scope and the completion. The body runs to its
        // end without suspending.
        return ((ClearEditsCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
