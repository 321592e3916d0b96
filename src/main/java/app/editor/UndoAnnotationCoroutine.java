/*
 * The edit moves between the shared PdfViewModel stacks, which leaves it in redoStack for a later
 * redo to find. updateUndoRedoState is not called here.
 */
package app.editor;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.pdf.AnnotationItem;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Moves one edit from the undo stack to the redo stack and then passes it to
 * selectionChangeLive.
 */
public final class UndoAnnotationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfViewModel viewModel;

    public final AnnotationItem edit;

    public UndoAnnotationCoroutine(PdfViewModel viewModel, AnnotationItem edit, Continuation<? super UndoAnnotationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.edit = edit;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        this.viewModel.undoStack.remove(this.edit);
        this.viewModel.redoStack.add(this.edit);
        // postValue hands the edit to the main thread later, so observers are notified after both
        // stack changes are made.
        this.viewModel.selectionChangeLive.postValue(this.edit);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UndoAnnotationCoroutine(this.viewModel, this.edit, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UndoAnnotationCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
