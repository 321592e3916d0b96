package convert;

import com.selravex.allpdf.R;

/**
 * State of a Word to PDF task. ConvertEntity.status holds the code, which is the ordinal
 * (KindMapper matches by ordinal); a new task starts at 0, Converting. label and iconRes are what
 * the result list shows; the icon is what a tap on it does (cancel a running task, remove an ended
 * one).
 */
public enum ConvertStatus {
    Converting(R.string.split_progress_message, R.drawable.cancel_24px),
    ConvertSuccess(R.string.notify_title_convert_done, R.drawable.ic_check),
    ConvertFail(R.string.lib_document_operation_failed, R.drawable.ic_close),
    ConvertCancel(R.string.lib_document_operation_failed, R.drawable.ic_close),
    Other(R.string.lib_document_operation_failed, R.drawable.ic_close);

    public final int code;
    public final int label;
    public final int iconRes;

    ConvertStatus(int label, int iconRes) {
        this.code = ordinal();
        this.label = label;
        this.iconRes = iconRes;
    }

    /** The code, as Kotlin callers read it (ConvertStatus.X.value). */
    public int getValue() {
        return code;
    }
}
