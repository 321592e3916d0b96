/*
 * Prints a document. When the view model has pending changes, it first saves the in-memory PDF as
 * a copy in the app's files directory and prints that copy. The copy's path is stored in
 * KeyValueStore under the view model's printTag, so the next print can delete the previous copy.
 * Printing goes through PrintUtils, a successful print sends an analytics event, and any exception
 * is recorded with the crash reporter instead of being rethrown.
 */
package app.editor;

import android.content.Context;

import com.artifex.mupdf.fitz.PDFDocument;
import com.selravex.allpdf.view.ApplicationAllLovePDF;

import app.common2.Analytics;
import app.common2.KeyValueStore;
import kotlin.coroutines.Continuation;
import app.anim.PdfDocumentCore;
import kotlinx.coroutines.CoroutineScope;
import app.crash.CrashReporter;
import documents.DocumentFile;
import app.files.FileSource;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.pdf.PrintUtils;
import kotlin.Result;
import kotlin.ResultKt;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class PrintFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocumentFile source;
    public final PdfViewModel viewModel;

    public final Context context;

    public PrintFileCoroutine(DocumentFile source, PdfViewModel viewModel, Context context, Continuation<? super PrintFileCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.source = source;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        PdfViewModel viewModel = this.viewModel;
        Context context = this.context;
        Object outcome;
        try {
            Result.Companion companion = Result.Companion;
            // isPrinting is true when hasPendingChanges reports edits, and only then is a copy
            // written.
            boolean isPrinting = viewModel.hasPendingChanges();
            DocumentFile file = this.source;
            if (isPrinting) {
                // Save the edited document into app storage and print that copy instead
                ApplicationAllLovePDF app = ApplicationAllLovePDF.instance;
                String filesDir = ApplicationAllLovePDF.Provider.getApplication().getFilesDir().getPath();
                // The copy keeps the source's file name. For example, a source named report.pdf
                // becomes report.pdf in filesDir, so printing two files with the same name reuses
                // one path.
                File target = new File(filesDir, file.getName());
                String newPath = target.getAbsolutePath();
                String tag = viewModel.printTag;
                String oldPath = KeyValueStore.getString(tag);
                // The previous copy is deleted before the new path is stored, so only the latest
                // recorded copy for this tag remains. When the old path equals the new one, the
                // save below writes the file again.
                if (oldPath.length() > 0 && new File(oldPath).exists()) {
                    new File(oldPath).delete();
                }

                KeyValueStore.putString(tag, newPath);
                PdfDocumentCore core = viewModel.document;
                if (core != null) {
                    PDFDocument pdfDocument = core.getPdfDocument();
                    if (pdfDocument != null) {
                        // encrypt=no writes the copy without encryption.
                        pdfDocument.save(target.getAbsolutePath(), "encrypt=no");
                    }
                }

                // From here on the printed file is the saved copy, not the original source.
                file = new FileSource(target);
            }

            // With no file, nothing is printed and outcome stays null, which does not count as a
            // failure.
            if (file != null) {
                if (PrintUtils.printFile(context, file)) {
                    Analytics.sendEvent("use_print_file", "PDF");
                }
                outcome = Unit.INSTANCE;
            } else {
                outcome = null;
            }
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            outcome = new Result.Failure(e);
        }

        // Only a Result.Failure carries an exception. Unit and null outcomes report nothing.
        Throwable throwable = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (throwable != null) {
            CrashReporter.getInstance().recordException(throwable);
        }
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PrintFileCoroutine(this.source, this.viewModel, this.context, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PrintFileCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
