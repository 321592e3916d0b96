/*
 * Feeds a DocumentFile to the Android print framework, which calls onLayout before onWrite.
 * onLayout settles the job name and reports an unknown page count. onWrite streams the document
 * bytes into the descriptor it is given. Both methods use the same document and errorMessage
 * fields, and both report problems through their callbacks rather than throwing.
 */
package app.pdf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import app.crash.CrashReporter;
import documents.DocumentFile;

/**
 * Prints a DocumentFile by copying its bytes unchanged into the file the print framework
 * supplies.
 */
public final class PrintAdapter extends PrintDocumentAdapter {

    @NotNull
    public final DocumentFile document;
    /**
     * Text passed to onLayoutFailed when the document has no name, and to onWriteFailed when
     * copying throws.
     */
    @NotNull
    public final String errorMessage;

    public PrintAdapter(@NotNull DocumentFile document, @NotNull String errorMessage) {
        this.document = document;
        this.errorMessage = errorMessage;
    }

    @Override // android.print.PrintDocumentAdapter
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback, Bundle bundle) {
        // A layout that is already cancelled is reported as cancelled, and no document info is
        // built.
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            if (layoutResultCallback != null) {
                layoutResultCallback.onLayoutCancelled();
            }
            return;
        }
        DocumentFile printableDocument = this.document;
        // A null or empty name skips this branch, so the layout fails with errorMessage.
        if (!TextUtils.isEmpty(printableDocument.getName())) {
            // A PDF keeps its own name; any other document is offered under the fixed name
            // PrintResult.pdf.
            String name = printableDocument.isPdf() ? printableDocument.getName() : "PrintResult.pdf";
            if (layoutResultCallback != null) {
                // Content type 0 and page count -1 are PrintDocumentInfo's document type and
                // unknown page count. Passing true marks the layout as changed, so the framework
                // goes on to request a write.
                layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder(name).setContentType(0).setPageCount(-1).build(), true);
                return;
            }
            return;
        }
        if (layoutResultCallback != null) {
            layoutResultCallback.onLayoutFailed(this.errorMessage);
        }
    }

    @Override // android.print.PrintDocumentAdapter
    public final void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        // With a null descriptor nothing is copied. Any failure while copying is recorded, not
        // rethrown, and reported with onWriteFailed. Otherwise onWriteFinished is called.
        if (parcelFileDescriptor != null) {
            try {
                InputStream inputStream = this.document.openInputStream();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                    try {
                        byte[] buffer = new byte[4096];
                        // Loops until read returns 0 or -1. For example, a 10000-byte document is
                        // written in chunks of 4096, 4096 and 1808 bytes.
                        for (int read = inputStream.read(buffer); read > 0; read = inputStream.read(buffer)) {
                            fileOutputStream.write(buffer, 0, read);
                        }
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable error) {
                        try {
                            // The error is rethrown at once so the output stream is closed with
                            // the error attached, and the error still reaches the enclosing
                            // handlers.
                            throw error;
                        } catch (Throwable rethrown) {
                            kotlin.io.CloseableKt.closeFinally(fileOutputStream, error);
                            throw rethrown;
                        }
                    }
                    // On success closeFinally just closes the stream. On the error path it adds
                    // any close failure as a suppressed exception instead.
                    kotlin.io.CloseableKt.closeFinally(fileOutputStream, null);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        // The input stream is closed after the output stream, for the same reason
                        // and in the same way.
                        kotlin.io.CloseableKt.closeFinally(inputStream, error);
                        throw rethrown;
                    }
                }
                kotlin.io.CloseableKt.closeFinally(inputStream, null);
            } catch (Throwable throwable) {
                // Any failure, including one from openInputStream, is recorded with the crash
                // reporter. The write then fails and onWriteFinished is never reached.
                CrashReporter.getInstance().recordException(throwable);
                if (writeResultCallback != null) {
                    writeResultCallback.onWriteFailed(this.errorMessage);
                }
                return;
            }
        }
        if (writeResultCallback != null) {
            // ALL_PAGES is reported because the whole file is copied, whatever pageRanges asked
            // for.
            writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        }
    }
}
