/*
 * Checks a password typed for the PDF being split and, when it is accepted and a URI is known,
 * stores it on the activity and calls onPdfLoaded. lastAction works as in the reader's password
 * listener: onDismissed finishes the activity when it is 0 and otherwise resets it.
 */
package app.reader;

import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import app.anim.PdfDocumentCore;
import app.dialog.ConfirmDialog2;
import app.dialog.InputDialog;
import app.files.DialogDismissListener;
import app.util.ClickThrottle;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFSplitActivity;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class SplitPasswordDialogListener implements InputDialog.InputListener {
    public final AllLovePDFPDFSplitActivity activity;
    public int lastAction;

    @Override
    public void onAction(@NotNull DialogFragment dialog, int type) {
    }

    public SplitPasswordDialogListener(AllLovePDFPDFSplitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(@NotNull DialogFragment dialog) {
        if (lastAction == 0) {
            AllLovePDFPDFSplitActivity activity = this.activity;
            activity.progressDialog = null;
            activity.finish();
            return;
        }
        this.lastAction = 0;
    }

    @Override
    public void onInput(@NotNull InputDialog dialog, int action, String inputText) {
        Unit unit;
        // The action is recorded before the throttle check, so even a throttled tap counts as a
        // nonzero action when the dialog is later dismissed.
        this.lastAction = action;
        if (ClickThrottle.isFastClick()) {
            return;
        }
        AllLovePDFPDFSplitActivity activity = this.activity;
        // Empty input under this code does nothing and keeps the dialog open.
        if (action == 2131362326 && (inputText.length() == 0) == false) {
            PdfDocumentCore core = activity.document;
            unit = null;
            // With no document core nothing happens and the dialog stays open.
            if (core != null) {
                boolean handled;
                synchronized (core) {
                    handled = core.document.authenticatePassword(inputText);
                }
                if (handled) {
                    Uri uri = activity.uri;
                    if (uri != null) {
                        activity.password = inputText;
                        AllLovePDFPDFSplitActivity.onPdfLoaded(activity, uri, core);
                        unit = Unit.INSTANCE;
                    }
                    // Only an accepted password with a null uri reaches the confirm dialog.
                    if (unit == null) {
                        String messageText = activity.getString(2131820960);
                        String titleText = activity.getString(2131820953);
                        ConfirmDialog2 dialog2 = new ConfirmDialog2(messageText, titleText, new DialogDismissListener(activity, null));
                        dialog2.showSafely(activity.getSupportFragmentManager());
                    }
                } else {
                    // A rejected password leaves lastAction at the recorded code, unlike the
                    // reader's listener, and leaves the next step to showLoading.
                    AllLovePDFPDFSplitActivity.showLoading(activity);
                }
            }
        } else {
            if (action == 2131362325) {
                dialog.dismiss();
                activity.progressDialog = null;
                activity.finish();
            }
        }
    }
}
