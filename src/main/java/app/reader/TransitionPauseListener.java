/*
 * On a pause of the transition it listens to, registers a TransitionEndListener on the stored
 * AutoTransition, so the editing setup runs when that transition ends.
 */
package app.reader;

import android.transition.AutoTransition;
import android.transition.Transition;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import org.jetbrains.annotations.NotNull;

public final class TransitionPauseListener implements Transition.TransitionListener {
    public final AutoTransition transition;
    public final AllLovePDFPDFReaderActivity activity;

    public TransitionPauseListener(AutoTransition transition, AllLovePDFPDFReaderActivity activity) {
        this.transition = transition;
        this.activity = activity;
    }

    @Override
    public void onTransitionCancel(@NotNull Transition transition) {
    }

    @Override
    public void onTransitionEnd(@NotNull Transition transition) {
    }

    @Override
    public void onTransitionPause(@NotNull Transition transition) {
        TransitionEndListener endListener = new TransitionEndListener(this.activity);
        // The listener goes on the stored transition, not the argument, and each pause adds one
        // more, so two pauses lead to two end callbacks.
        this.transition.addListener(endListener);
    }

    @Override
    public void onTransitionResume(@NotNull Transition transition) {
    }

    @Override
    public void onTransitionStart(@NotNull Transition transition) {
    }
}
