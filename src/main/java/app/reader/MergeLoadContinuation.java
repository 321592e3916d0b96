/*
 * Suspended state for AllLovePDFMergeActivity.refreshItems. On resumption invokeSuspend keeps the
 * result, sets the top bit of flags and calls refreshItems again with a null argument and itself,
 * so the method reads its progress from this object.
 */
package app.reader;

import com.selravex.allpdf.view.ui.reader.AllLovePDFMergeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public final class MergeLoadContinuation extends ContinuationImpl {
    public final AllLovePDFMergeActivity activity;
    public Object result;
    public int flags;

    public MergeLoadContinuation(AllLovePDFMergeActivity activity, Continuation<? super MergeLoadContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return AllLovePDFMergeActivity.refreshItems(this.activity, null, this);
    }
}
