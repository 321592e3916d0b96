package app.reader;

import android.view.ViewTreeObserver;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

/**
 * Calls showShareGuide on every global layout pass while registered, so it may run many
 * times.
 */
public final class PdfLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AllLovePDFPDFReaderActivity activity;

    public PdfLayoutListener(AllLovePDFPDFReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        AllLovePDFPDFReaderActivity activity = this.activity;
        int unusedFlag = AllLovePDFPDFReaderActivity.UNUSED_FLAG;
        activity.showShareGuide();
    }
}
