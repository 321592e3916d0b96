/*
 * Holds the suspended state of AllLovePDFMergeActivity.mergeFiles between resumptions. When the
 * coroutine machinery resumes it, invokeSuspend stores the result, sets the top bit of flags and
 * re-enters mergeFiles with null for both data arguments. That method therefore takes its inputs
 * from this object rather than from the arguments.
 */
package app.reader;

import com.selravex.allpdf.view.ui.reader.AllLovePDFMergeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public final class MergeContinuation extends ContinuationImpl {
    public final AllLovePDFMergeActivity activity;
    public int index;
    public Object result;
    public int flags;
    public AllLovePDFMergeActivity mergeActivity;
    public String outputName;
    public List fileList;
    public Object pendingValue;

    public MergeContinuation(AllLovePDFMergeActivity activity, Continuation<? super MergeContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return AllLovePDFMergeActivity.mergeFiles(this.activity, null, null, this);
    }
}
