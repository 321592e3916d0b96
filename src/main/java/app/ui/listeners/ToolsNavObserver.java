/*
 * Turns a one-argument Kotlin function into a LiveData observer with variants selected by an
 * integer kind. Every change is forwarded once to the callback; the variant only decides which
 * class's static field is read first.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFToolsActivity;

import kotlin.jvm.functions.Function1;

import app.dialog.RetainDialogFragment;

public final class ToolsNavObserver implements Observer {

    /**
     * Kinds 2 and 3 read the same reader-activity field; kind 4 and any unlisted value, such as -1
     * or 9, read the tools activity position field.
     */
    public final int kind;

    public final Function1 callback;

    public ToolsNavObserver(int i, Function1 function) {
        this.kind = i;
        this.callback = function;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        Function1 callback = this.callback;
        // Each variant touches its owner's static field before forwarding the value.
        switch (kind) {
            case 0: {
                int defaultIndex = AllLovePDFCloudFilesActivity.defaultIndex;
                callback.invoke(obj);
                return;
            }
            case 1: {
                // Kind 1 reads its field from the retained dialog fragment class rather than from
                // an activity.
                int noFlag = RetainDialogFragment.NO_FLAG;
                callback.invoke(obj);
                return;
            }
            case 2: {
                int unusedFlag = AllLovePDFPDFReaderActivity.UNUSED_FLAG;
                callback.invoke(obj);
                return;
            }
            case 3: {
                int unusedFlag = AllLovePDFPDFReaderActivity.UNUSED_FLAG;
                callback.invoke(obj);
                return;
            }
            default: {
                int defaultPosition = AllLovePDFToolsActivity.DEFAULT_POSITION;
                callback.invoke(obj);
                return;
            }
        }
    }
}
