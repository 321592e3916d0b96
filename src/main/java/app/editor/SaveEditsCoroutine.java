/*
 * Writes the open PDF to the given path and then resets the editor through ClearEditsCoroutine on
 * the main dispatcher. The document is saved to a sibling file with a .saving suffix, which is
 * then renamed over the target. A failed rename throws, which skips both the success event and the
 * reset.
 */
package app.editor;

import androidx.lifecycle.ViewModelKt;

import com.artifex.mupdf.fitz.PDFDocument;

import app.common2.Analytics;
import java.io.File;
import kotlin.coroutines.Continuation;
import app.anim.PdfDocumentCore;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class SaveEditsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfViewModel viewModel;

    public final String path;

    public SaveEditsCoroutine(PdfViewModel viewModel, String path, Continuation<? super SaveEditsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.path = path;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        PdfViewModel viewModel = this.viewModel;
        PdfDocumentCore core = viewModel.document;
        if (core != null) {
            // Written beside the file and then moved over it, so a failed save leaves the file as
            // it was.
            File saved = new File(this.path + ".saving");
            ((PDFDocument) core.document).save(saved.getPath(), null);
            if (!saved.renameTo(new File(this.path))) {
                // This exception is not caught here, so it propagates out of the coroutine and the
                // undo and redo stacks stay as they were.
                throw new RuntimeException("cannot replace " + this.path);
            }
        }

        // Also reached when no document is loaded, so in that case success is still reported and
        // the reset still runs.
        Analytics.sendEvent("save_edit_op_result", "success");
        CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ClearEditsCoroutine(viewModel, null));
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
