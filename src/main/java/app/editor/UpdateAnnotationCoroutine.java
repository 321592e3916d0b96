/*
 * Main-thread follow-up to DeleteAnnotationCoroutine that records the deletion in the view model's
 * edit history and reselects the affected annotation. When a matching undo entry exists, it is
 * removed from undoStack; otherwise the new edit is queued in pendingChanges. The undo/redo state
 * is then refreshed and selectionLive is set again.
 */
package app.editor;

import androidx.lifecycle.MutableLiveData;

import app.annotation.AnnotationItem;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class UpdateAnnotationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The undo entry matched to the deleted annotation, or null when none was found.
     */
    public final app.pdf.AnnotationItem item;

    public final PdfViewModel viewModel;

    public final app.pdf.AnnotationItem edit;

    /**
     * The view-side item that is published again through selectionLive.
     */
    public final AnnotationItem annotationItem;

    public UpdateAnnotationCoroutine(app.pdf.AnnotationItem item, PdfViewModel viewModel, app.pdf.AnnotationItem edit, AnnotationItem annotationItem, Continuation<? super UpdateAnnotationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.item = item;
        this.viewModel = viewModel;
        this.edit = edit;
        this.annotationItem = annotationItem;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        PdfViewModel viewModel = this.viewModel;
        app.pdf.AnnotationItem item = this.item;
        if (item != null) {
            viewModel.undoStack.remove(item);
        } else {
            viewModel.pendingChanges.add(this.edit);
        }

        // Runs after the stack or pending list changes, so the refreshed state includes this
        // deletion.
        viewModel.updateUndoRedoState();
        MutableLiveData<AnnotationItem> selectionLive = viewModel.selectionLive;
        // Setting null first makes observers fire again even when the same item is selected.
        // setValue requires the main thread, which the launching dispatcher provides.
        selectionLive.setValue(null);
        selectionLive.setValue(this.annotationItem);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UpdateAnnotationCoroutine(this.item, this.viewModel, this.edit, this.annotationItem, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UpdateAnnotationCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
