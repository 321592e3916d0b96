/*
 * Continuation object for MediaFileScanner.resolveUri, holding a result, a label and uri and
 * entity fields. When resumed, invokeSuspend stores the result, sets the sign bit of label, and
 * calls resolveUri again with null arguments, passing this object as its continuation.
 */
package app.common2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.net.Uri;

import com.selravex.allpdf.view.db.data.DocEntity;

import org.jetbrains.annotations.NotNull;

public final class FileImportContinuation extends ContinuationImpl {
    public boolean Z$0;
    public Object result;
    public int label;

    public Uri uri;

    public DocEntity entity;

    public final MediaFileScanner this$0;

    public FileImportContinuation(MediaFileScanner mediaFileScanner, Continuation<? super FileImportContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = mediaFileScanner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        MediaFileScanner mediaFileScanner = MediaFileScanner.INSTANCE;
        return this.this$0.resolveUri(null, null, this);
    }
}
