/*
 * Shows or hides the progress image in the docs reader's binding; the reader's loading callbacks
 * post it to the UI thread.
 */
package app.reader;

import com.selravex.allpdf.view.ui.reader.AllLovePDFDocsReaderActivity;

import app.databinding.ConstraintMediaBinding;

public final class ProgressVisibilityRunnable implements Runnable {
    public final AllLovePDFDocsReaderActivity activity;
    public final boolean visible;

    public ProgressVisibilityRunnable(AllLovePDFDocsReaderActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        AllLovePDFDocsReaderActivity activity = this.activity;
        int noFlag = AllLovePDFDocsReaderActivity.NO_FLAG;
        ConstraintMediaBinding binding = (ConstraintMediaBinding) activity.getBinding();
        // 0 and 8 are View.VISIBLE and View.GONE, so hiding also frees the image's layout space.
        int visibility = this.visible ? 0 : 8;
        binding.progressDownloadImage.setVisibility(visibility);
    }
}
