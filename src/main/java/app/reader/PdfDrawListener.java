package app.reader;

import android.view.ViewTreeObserver;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

/**
 * Calls showShareGuide on every draw pass while registered, so it runs once per frame.
 */
public final class PdfDrawListener implements ViewTreeObserver.OnDrawListener {
    public final AllLovePDFPDFReaderActivity activity;

    public PdfDrawListener(AllLovePDFPDFReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDraw() {
        AllLovePDFPDFReaderActivity activity = this.activity;
        int unusedFlag = AllLovePDFPDFReaderActivity.UNUSED_FLAG;
        activity.showShareGuide();
    }
}
