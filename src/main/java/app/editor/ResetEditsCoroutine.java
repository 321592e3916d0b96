/*
 * Resets the editor's edit state after every document undo has been applied. It empties both
 * stacks, refreshes the undo/redo state, re-posts isPrintingLive as true, and resets layout and
 * theme. UndoAllCoroutine launches it on the main dispatcher once the document reports nothing
 * left to undo.
 */
package app.editor;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import app.reader.JaldeTroAction;

public final class ResetEditsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfViewModel viewModel;

    public ResetEditsCoroutine(PdfViewModel viewModel, Continuation<? super ResetEditsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        PdfViewModel viewModel = this.viewModel;
        viewModel.undoStack.clear();
        viewModel.redoStack.clear();
        // Called after both clears so the refreshed state reflects empty stacks.
        viewModel.updateUndoRedoState();
        MutableLiveData<Boolean> printingLive = viewModel.isPrintingLive;
        // Null is posted before true, and both go through postValue, so they are delivered on the
        // main thread later.
        printingLive.postValue(null);
        printingLive.postValue(Boolean.TRUE);
        // Unlike ClearEditsCoroutine, this reset leaves isLastPageLive alone and signals through
        // isPrintingLive instead.
        viewModel.setLayout(null);
        viewModel.setTheme(JaldeTroAction.Main);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ResetEditsCoroutine(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetEditsCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
