package app.common2;

import android.net.Uri;

import com.selravex.allpdf.view.db.data.DocEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the suspended state of resolveUri: label, result, and the saved uri, entity and Z$0 across
 * resumptions.
 */
public final class FileImportContinuation extends km.c_2 {
    public boolean Z$0;
    public Object result;
    public int label;

    public Uri uri;

    public DocEntity entity;

    public final MediaFileScanner this$0;

    public FileImportContinuation(MediaFileScanner mediaFileScanner, im.d_2<? super FileImportContinuation> completion) {
        super((im.d_2) completion);
        this.this$0 = mediaFileScanner;
    }

    @Override
    public final Object j(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so resolveUri reads its state from this object, which
        // is why the arguments are null.
        this.label |= Integer.MIN_VALUE;
        MediaFileScanner mediaFileScanner = MediaFileScanner.INSTANCE;
        return this.this$0.resolveUri(null, null, this);
    }
}
