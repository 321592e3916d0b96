/*
 * Rolls the open PDF back through every undo step it allows and then resets the editor.
 * pendingChanges is cleared first. The loop then calls undo until canUndo is false or no document
 * is available. Finally it launches ResetEditsCoroutine on the main dispatcher to clear the stacks
 * and reset layout and theme.
 */
package app.editor;

import androidx.lifecycle.ViewModelKt;

import com.artifex.mupdf.fitz.PDFDocument;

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

public final class UndoAllCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfViewModel viewModel;

    public UndoAllCoroutine(PdfViewModel viewModel, Continuation<? super UndoAllCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        this.viewModel.pendingChanges.clear();
        // Undo every operation the document still allows, then reset the edit state
        while (true) {
            PDFDocument pdfDocument;
            boolean canUndo;
            // The labeled block gives canUndo one value per pass: the document's answer when a
            // document exists, otherwise false, which also ends the loop.
            checkUndo:
            {
                PdfDocumentCore core = this.viewModel.document;
                if (core != null) {
                    pdfDocument = core.getPdfDocument();
                    if (pdfDocument != null) {
                        canUndo = pdfDocument.canUndo();
                        break checkUndo;
                    }
                }

                canUndo = false;
            }

            // For example, with three undoable operations, undo runs three times and the fourth
            // check finds none, so the reset is launched and the method returns.
            if (!canUndo) {
                PdfViewModel viewModel = this.viewModel;
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ResetEditsCoroutine(viewModel, null));
                return Unit.INSTANCE;
            }

            // The document is looked up again on each pass, so if it disappears mid-loop, the next
            // check ends the loop.
            PdfDocumentCore core = this.viewModel.document;
            if (core != null) {
                pdfDocument = core.getPdfDocument();
                if (pdfDocument != null) {
                    pdfDocument.undo();
                }
            }
        }
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UndoAllCoroutine(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UndoAllCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
