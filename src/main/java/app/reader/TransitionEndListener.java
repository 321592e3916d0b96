/*
 * Runs when a transition ends: it marks the activity's PdfViewModel as editing and posts a
 * ReaderDelayedTask with argument 1 through the add button, to run 100 ms later. The other
 * callbacks are empty.
 */
package app.reader;

import android.transition.Transition;

import app.databinding.EditorBinding;
import app.editor.PdfViewModel;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import org.jetbrains.annotations.NotNull;

public final class TransitionEndListener implements Transition.TransitionListener {
    public final AllLovePDFPDFReaderActivity activity;

    public TransitionEndListener(AllLovePDFPDFReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionCancel(@NotNull Transition transition) {
    }

    @Override
    public void onTransitionEnd(@NotNull Transition transition) {
        AllLovePDFPDFReaderActivity activity = this.activity;
        int unusedFlag = AllLovePDFPDFReaderActivity.UNUSED_FLAG;
        ((PdfViewModel) activity.getViewModel()).isEditing = true;
        EditorBinding binding = (EditorBinding) activity.getBinding();
        ReaderDelayedTask postTask = new ReaderDelayedTask(activity, 1);
        // postDelayed runs the task on the UI thread about 100 ms later, after the editing flag
        // above is already set.
        binding.addButton.postDelayed(postTask, 100);
    }

    @Override
    public void onTransitionPause(@NotNull Transition transition) {
    }

    @Override
    public void onTransitionResume(@NotNull Transition transition) {
    }

    @Override
    public void onTransitionStart(@NotNull Transition transition) {
    }
}
