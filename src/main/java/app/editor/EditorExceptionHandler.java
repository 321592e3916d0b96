package app.editor;

import androidx.lifecycle.e0_2;

import continuation.AbstractCoroutineContextElement;
import coroutines.CoroutineExceptionHandler;
import crash.CrashReporter;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Handles coroutine exceptions: it sets isLastPageLive to FALSE, passes a fixed integer to
 * pageNumberLive and records the exception.
 */
public final class EditorExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final PdfViewModel viewModel;

    public EditorExceptionHandler(PdfViewModel viewModel) {
        super(CoroutineExceptionHandler.Key.INSTANCE);
        this.viewModel = viewModel;
    }

    @Override
    public final void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        PdfViewModel viewModel = this.viewModel;
        viewModel.isLastPageLive.k(Boolean.FALSE);
        e0_2<Integer> messageLive = viewModel.pageNumberLive;
        // null goes first, so the fixed value is passed again even if it was the last value
        // passed.
        messageLive.k(null);
        messageLive.k(2131821047);
        CrashReporter.getInstance().record(exception);
    }
}
