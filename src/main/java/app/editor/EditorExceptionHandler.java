/*
 * Coroutine exception handler for the PDF editor. Any uncaught exception posts false to
 * isLastPageLive, posts null and then the fixed value 2131821047 to pageNumberLive, and records
 * the exception with the crash reporter.
 */
package app.editor;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlinx.coroutines.CoroutineExceptionHandler;
import app.crash.CrashReporter;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class EditorExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final PdfViewModel viewModel;

    public EditorExceptionHandler(PdfViewModel viewModel) {
        // Registered under CoroutineExceptionHandler.Key, so a coroutine context that contains it
        // uses it for uncaught exceptions.
        super(CoroutineExceptionHandler.Key);
        this.viewModel = viewModel;
    }

    @Override
    public final void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        PdfViewModel viewModel = this.viewModel;
        viewModel.isLastPageLive.postValue(Boolean.FALSE);
        MutableLiveData<Integer> messageLive = viewModel.pageNumberLive;
        messageLive.postValue(null);
        messageLive.postValue(2131821047);
        CrashReporter.getInstance().recordException(exception);
    }
}
