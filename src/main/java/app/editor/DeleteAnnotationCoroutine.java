/*
 * Deletes one annotation from the open PDF and then hands the result to UpdateAnnotationCoroutine
 * on the main dispatcher. It builds a "POP" edit record from the annotation and looks for an undo
 * entry with the same modification time. It then removes the matching annotation from its page
 * inside a document operation, holding a lock on PdfDocumentCore.class, and reports success or
 * failure to analytics. The follow-up coroutine either drops the matched undo entry or queues the
 * new record as a pending change.
 */
package app.editor;

import androidx.lifecycle.ViewModelKt;

import app.annotation.AnnotationItem;

import com.artifex.mupdf.fitz.PDFAnnotation;
import com.artifex.mupdf.fitz.PDFDocument;
import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.mupdf.fitz.Page;

import app.common2.Analytics;
import kotlin.coroutines.Continuation;
import app.anim.PdfDocumentCore;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.pdf.AnnotationData;
import app.pdf.AnnotationWriter;
import kotlin.Result;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineDispatcher;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class DeleteAnnotationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnnotationItem item;
    public final PdfViewModel viewModel;

    public DeleteAnnotationCoroutine(AnnotationItem item, PdfViewModel viewModel, Continuation<? super DeleteAnnotationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.item = item;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        AnnotationItem item = this.item;
        PDFAnnotation itemAnnotation = item.annotation;
        // The record keeps the page index, the annotation and its modification date. The other
        // AnnotationData arguments are empty lists, zeros, 1.0F or null.
        app.pdf.AnnotationItem edit = new app.pdf.AnnotationItem(item.pageIndex, itemAnnotation, "POP",
                new AnnotationData(java.util.Collections.emptyList(), 0, null, itemAnnotation.getModificationDate(), java.util.Collections.emptyList(), 1.0F, 0.0F, null));

        // Find the undo entry recorded for this annotation, matched by modification time
        Iterator iterator = this.viewModel.undoStack.iterator();
        // After the loop, found holds the first entry in iterator order whose getTime() equals the
        // edit's. It is null when the stack is empty or no entry matches.
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (((app.pdf.AnnotationItem) found).getModificationDate().getTime() != edit.getModificationDate().getTime());
        app.pdf.AnnotationItem undoItem = (app.pdf.AnnotationItem) found;

        PdfDocumentCore core = this.viewModel.document;
        boolean succeeded;
        // Without a loaded document nothing is deleted and the run is reported as a failure.
        if (core != null) {
            // Only blocks that also lock PdfDocumentCore.class are kept out while the document is
            // being edited.
            synchronized (PdfDocumentCore.class) {
                Object outcome;
                try {
                    Result.Companion companion = Result.Companion;
                    PDFDocument pdfDocument = core.getPdfDocument();
                    // outcome starts as the document, which is never a Result.Failure. Any path
                    // that throws nothing therefore counts as success, including the paths where
                    // the page or the annotation is not found.
                    outcome = pdfDocument;
                    pdfDocument.beginOperation("unknown");
                    // Ensures endOperation is called exactly once. The success path ends the
                    // operation before refreshing the page, and the finally block ends it on every
                    // other path, including exceptions.
                    boolean operationEnded = false;
                    try {
                    PDFPage page = AnnotationWriter.getPdfPage(core, edit.page);
                    if (page != null) {
                        // The page is loaded a second time here to search its annotations, but the
                        // deletion still goes through the page returned above.
                        Page loadedPage = core.getPdfDocument().loadPage(edit.page);
                        PDFPage pdfPage;
                        if (loadedPage instanceof PDFPage) {
                            pdfPage = (PDFPage) loadedPage;
                        } else {
                            pdfPage = null;
                        }
                        PDFAnnotation target = null;
                        if (pdfPage != null) {
                            PDFAnnotation[] annotations = pdfPage.getAnnotations();
                            if (annotations != null) {
                                for (PDFAnnotation candidate : annotations) {
                                    PDFAnnotation editAnnotation = edit.annotation;
                                    // Candidates are matched to the edit's annotation by hashCode,
                                    // and the first match wins.
                                    if (editAnnotation != null && candidate.hashCode() == editAnnotation.hashCode()) {
                                        target = candidate;
                                        break;
                                    }
                                }
                            }
                        }
                        if (target != null) {
                            page.deleteAnnotation(target);
                            target.update();
                            operationEnded = true;
                            // Ending the operation first means updatePage and cachePage run after
                            // the deletion has been closed off.
                            pdfDocument.endOperation();
                            core.updatePage(edit.page);
                            core.cachePage(edit.page);
                        }
                    }
                    } finally {
                        if (!operationEnded) {
                            pdfDocument.endOperation();
                        }
                    }
                } catch (Throwable e) {
                    Result.Companion companion = Result.Companion;
                    outcome = new Result.Failure(e);
                }
                Result.Companion companion = Result.Companion;
                succeeded = !(outcome instanceof Result.Failure);
            }
        } else {
            succeeded = false;
        }

        // Each run sends exactly one analytics event under the same name, valued success or fail.
        if (succeeded) {
            Analytics.sendEvent("delete_style_layer_result", "success");
        } else {
            Analytics.sendEvent("delete_style_layer_result", "fail");
        }
        PdfViewModel viewModel = this.viewModel;
        CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The follow-up is launched on the main dispatcher whatever the outcome. undoItem may be
        // null, and in that case the follow-up adds edit to pendingChanges instead of removing an
        // undo entry.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new UpdateAnnotationCoroutine(undoItem, viewModel, edit, this.item, null));
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DeleteAnnotationCoroutine(this.item, this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DeleteAnnotationCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
