/*
 * Checks a password typed for the open PDF in the reader activity and, when it is accepted, closes
 * the loading dialog and builds the reader view. lastAction links the two callbacks: onInput
 * records the action code, and onDismissed finishes the activity when it finds 0 but otherwise
 * just resets it to 0.
 */
package app.reader;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import app.anim.PdfDocumentCore;
import app.dialog.ConfirmDialog2;
import app.dialog.InputDialog;
import app.files.DialogDismissListener;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class PdfPasswordDialogListener implements InputDialog.InputListener {
    public final AllLovePDFPDFReaderActivity activity;
    public int lastAction;

    @Override
    public void onAction(@NotNull DialogFragment dialog, int type) {
    }

    public PdfPasswordDialogListener(AllLovePDFPDFReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(@NotNull DialogFragment dialog) {
        // A dismissal after an accepted password arrives with the nonzero action code and leaves
        // the activity running; one with no prior input, or after a rejected password, finds 0 and
        // closes the activity.
        if (this.lastAction == 0) {
            AllLovePDFPDFReaderActivity activity = this.activity;
            activity.loadingDialog = null;
            activity.finish();
            return;
        }
        this.lastAction = 0;
    }

    @Override
    public void onInput(@NotNull InputDialog dialog, int action, String inputText) {
        Unit unit;
        boolean handled;
        Context context;
        String errorCaption;
        this.lastAction = action;
        AllLovePDFPDFReaderActivity activity = this.activity;
        // An empty password under this code falls to the else branch, which does nothing for it,
        // so the dialog stays open.
        if (action == 2131362326 && (inputText.length() == 0) == false) {
            PdfDocumentCore core = activity.pageAdapter;
            unit = null;
            if (core != null) {
                // Locking on core keeps the password check from overlapping other code that locks
                // the same object.
                synchronized (core) {
                    handled = core.document.authenticatePassword(inputText);
                }
                if (handled) {
                    BottomSheetDialogFragment loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismissAllowingStateLoss();
                    }
                    activity.initReaderView();
                    unit = Unit.INSTANCE;
                } else {
                    InputDialog inputDialog = activity.loadingDialog;
                    if (inputDialog != null) {
                        context = inputDialog.getContext();
                        errorCaption = context != null
                                ? context.getString(2131821005)
                                : null;
                        inputDialog.setCaption(errorCaption);
                        // Resetting to 0 means that dismissing the dialog after this rejection
                        // finishes the activity.
                        this.lastAction = 0;
                        unit = Unit.INSTANCE;
                    }
                }
            }
            // unit stays null when there is no document core, or when a rejected password has no
            // loading dialog to show the error in; both cases fall back to a confirm dialog with a
            // DialogDismissListener for the activity.
            if (unit == null) {
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(
                        activity.getString(2131820960),
                        activity.getString(2131820953),
                        new DialogDismissListener(activity, null));
                confirmDialog.showSafely(activity.getSupportFragmentManager());
            }
        } else {
            if (action == 2131362325) {
                dialog.dismiss();
                activity.loadingDialog = null;
                activity.finish();
            }
        }
    }
}
