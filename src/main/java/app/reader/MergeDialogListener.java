/*
 * Takes the output name for a merge and, when the name passes the document check, turns the
 * activity's adapter items into a list of files and launches a MergeFilesTask on the activity's
 * lifecycle scope. A true result from hasDocument keeps the dialog open with an error caption;
 * every other path except a throttled tap dismisses it.
 */
package app.reader;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.selravex.allpdf.view.ui.reader.AllLovePDFMergeActivity;

import app.common2.FileStorageUtils;
import app.dialog.InputDialog;
import doclist.DocListAdapter2;
import docentry.DocItem;
import app.util.ClickThrottle;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class MergeDialogListener implements InputDialog.InputListener {
    public final AllLovePDFMergeActivity activity;

    public MergeDialogListener(AllLovePDFMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(@NotNull DialogFragment dialog, int type) {
    }

    @Override
    public void onInput(@NotNull InputDialog dialog, int action, String inputText) {
        String trimmedText;
        boolean isEmpty;
        // A too-rapid repeat tap returns before anything else, leaving the dialog open and
        // unchanged.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (action == 2131362326) {
            trimmedText = kotlin.text.StringsKt.trim((CharSequence) inputText).toString();
            isEmpty = (trimmedText == null || trimmedText.length() == 0);
            if (!isEmpty) {
                AllLovePDFMergeActivity activity = this.activity;
                // hasDocument is asked with a null second argument; on a true result the caption
                // is set and the method returns before dismissal, so the user can enter another
                // name.
                if (FileStorageUtils.hasDocument(activity, null, trimmedText)) {
                    dialog.setCaption(activity.getString(2131820958));
                    return;
                }
                DocListAdapter2 adapter = activity.adapter;
                if (adapter != null) {
                    ArrayList items = adapter.items;
                    if (items != null) {
                        // The initial capacity equals the item count, and the files keep the
                        // adapter's order, which is the order handed to the task; with no adapter
                        // or no items nothing is launched but the dialog is still dismissed.
                        ArrayList fileList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                        Iterator iter = items.iterator();
                        while (iter.hasNext()) {
                            DocItem item = (DocItem) iter.next();
                            fileList.add(new File(item.entity.getPath()));
                        }
                        ArrayList finalList = (ArrayList) fileList;
                        MergeFilesTask task = new MergeFilesTask(activity, finalList, trimmedText);
                        // lifecycleScope cancels the merge when the activity's lifecycle is
                        // destroyed; the lambda ignores the scope and hands the continuation to
                        // task.execute.
                        BuildersKt.launch(
                                LifecycleOwnerKt.getLifecycleScope(activity),
                                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, continuation) -> task.execute(continuation));
                    }
                }
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onDismissed(@NotNull DialogFragment dialog) {
    }
}
