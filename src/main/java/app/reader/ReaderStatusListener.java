/*
 * Turns engine status bytes into progress visibility: writing byte 2 shows the progress image,
 * other bytes are ignored, and flush hides it, each change being posted to the UI thread.
 */
package app.reader;

import com.selravex.allpdf.view.ui.reader.AllLovePDFDocsReaderActivity;

import render.ByteSink;

public final class ReaderStatusListener implements ByteSink {
    public final ReaderController controller;

    public ReaderStatusListener(ReaderController controller) {
        this.controller = controller;
    }

    @Override
    public void flush() {
        AllLovePDFDocsReaderActivity activity = this.controller.activity;
        activity.runOnUiThread(new ProgressVisibilityRunnable(activity, false));
    }

    @Override
    public void write(byte b) {
        if (b == 2) {
            AllLovePDFDocsReaderActivity activity = this.controller.activity;
            activity.runOnUiThread(new ProgressVisibilityRunnable(activity, true));
        }
    }
}
