/*
 * Dialog listener that ends the reader activity whatever action type is picked and also when the
 * dialog is dismissed; onAction closes the dialog first.
 */
package app.reader;

import androidx.fragment.app.DialogFragment;

import app.base2.ActionListener;

import org.jetbrains.annotations.NotNull;

public final class FinishDialogListener implements ActionListener {
    public final ReaderController controller;

    public FinishDialogListener(ReaderController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(@NotNull DialogFragment dialog, int type) {
        dialog.dismiss();
        this.controller.activity.finish();
    }

    @Override
    public void onDismissed(@NotNull DialogFragment dialog) {
        this.controller.activity.finish();
    }
}
