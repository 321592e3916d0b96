/*
 * Adapts a single-argument Kotlin function to a LiveData Observer, with one of several variants
 * picked by an integer kind fixed at construction. Whatever the kind, onChanged passes the changed
 * value unchanged to the stored callback and returns; the variants differ only in which class's
 * static field is read first.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity;
import com.selravex.allpdf.view.ui.login.AllLovePDFAccountActivity;
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import kotlin.jvm.functions.Function1;

import app.cloud.download.UploadProgressDialogFragment;

public final class AccountNavObserver implements Observer {

    /**
     * Chooses the variant; 0 to 3 each read a specific class's field, while 4 and any other value,
     * including negatives, read the same reader-activity field.
     */
    public final int kind;

    public final Function1 callback;

    /**
     * The callback is invoked on every change with no null check, so a null callback fails with
     * NullPointerException on the first update.
     */
    public AccountNavObserver(int i, Function1 function) {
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
                int defaultIndex = UploadProgressDialogFragment.DEFAULT_INDEX;
                callback.invoke(obj);
                return;
            }
            case 2: {
                int defaultIndex = AllLovePDFAccountActivity.defaultIndex;
                callback.invoke(obj);
                return;
            }
            case 3: {
                int defaultIndex = AllLovePDFSubscriptionActivity.defaultIndex;
                callback.invoke(obj);
                return;
            }
            case 4: {
                int unusedFlag = AllLovePDFPDFReaderActivity.UNUSED_FLAG;
                callback.invoke(obj);
                return;
            }
            default: {
                int unusedFlag = AllLovePDFPDFReaderActivity.UNUSED_FLAG;
                callback.invoke(obj);
                return;
            }
        }
    }
}
