/*
 * Main-thread step that works on the shared PdfViewModel stacks. It does not touch the undo stack
 * and does not call updateUndoRedoState, so the undo/redo state is not refreshed by this step.
 */
package app.editor;

import androidx.lifecycle.MutableLiveData;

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
 * Removes the old edit from the redo stack and publishes the new edit through
 * selectionChangeLive.
 */
public final class ReplaceAnnotationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfViewModel viewModel;

    public final AnnotationItem oldEdit;

    public final AnnotationItem newEdit;

    public ReplaceAnnotationCoroutine(PdfViewModel viewModel, AnnotationItem oldEdit, AnnotationItem newEdit, Continuation<? super ReplaceAnnotationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.oldEdit = oldEdit;
        this.newEdit = newEdit;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        this.viewModel.redoStack.remove(this.oldEdit);
        MutableLiveData<AnnotationItem> annotationLive = this.viewModel.selectionChangeLive;
        // setValue(null) takes effect immediately and must run on the main thread, while newEdit
        // arrives later through postValue. Observers therefore see null first and then newEdit,
        // even when newEdit equals the previous value.
        annotationLive.setValue(null);
        annotationLive.postValue(this.newEdit);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReplaceAnnotationCoroutine(this.viewModel, this.oldEdit, this.newEdit, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReplaceAnnotationCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
