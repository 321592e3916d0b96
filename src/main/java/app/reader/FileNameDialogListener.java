/*
 * Handles input from a name dialog for SplitPagesFragment: a non-blank name under action code
 * 2131362326 starts a PDF load with the stored page list, and the dialog stays open with an error
 * caption only when startPdfLoad refuses.
 */
package app.reader;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import app.dialog.InputDialog;

import com.selravex.allpdf.view.ui.reader.SplitPagesFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public final class FileNameDialogListener implements InputDialog.InputListener {
    public final List<Integer> pages;
    public final SplitPagesFragment fragment;

    public FileNameDialogListener(SplitPagesFragment splitPagesFragment, ArrayList pages) {
        this.fragment = splitPagesFragment;
        // Keeps the caller's list by reference, so changes made to it before the input arrives are
        // seen by the load.
        this.pages = pages;
    }

    @Override
    public void onAction(@NotNull DialogFragment dialog, int type) {
    }

    @Override
    public void onInput(@NotNull InputDialog dialog, int action, String inputText) {
        String trimmedText;
        boolean isEmpty;
        if (action == 2131362326) {
            trimmedText = kotlin.text.StringsKt.trim((CharSequence) inputText).toString();
            isEmpty = (trimmedText == null || trimmedText.length() == 0);
            if (!isEmpty) {
                SplitPagesFragment fragment = this.fragment;
                Context context = fragment.getContext();
                // A null context skips the load and falls through to dismiss; a false result
                // leaves the dialog open with the string 2131820958 as caption so another name can
                // be typed.
                if (context != null && !fragment.startPdfLoad(context, trimmedText, this.pages)) {
                    dialog.setCaption(fragment.getString(2131820958));
                    return;
                }
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onDismissed(@NotNull DialogFragment dialog) {
    }
}
