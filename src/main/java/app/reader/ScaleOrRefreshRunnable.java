/*
 * Shrinks a view and then hands it to the activity's pulseView. The constructor's argument order
 * picks the step: view first gives mode 0, which animates the view to 90% scale over 500 ms and
 * then runs a mode 1 instance. Activity first gives mode 1, which calls pulseView.
 */
package app.reader;

import android.view.View;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

public final class ScaleOrRefreshRunnable implements Runnable {
    public final int mode;
    public final View view;
    public final AllLovePDFPDFReaderActivity activity;

    public ScaleOrRefreshRunnable(View view, AllLovePDFPDFReaderActivity activity) {
        this.mode = 0;
        this.view = view;
        this.activity = activity;
    }

    public ScaleOrRefreshRunnable(AllLovePDFPDFReaderActivity activity, View view) {
        this.mode = 1;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        View view;
        AllLovePDFPDFReaderActivity activity;
        switch (this.mode) {
            case 0: {
                activity = this.activity;
                view = this.view;
                int unusedFlag = AllLovePDFPDFReaderActivity.UNUSED_FLAG;
                view.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setDuration(500)
                        .withEndAction(new ScaleOrRefreshRunnable(activity, view))
                        .start();
                break;
            }
            // Any mode other than 0 lands here, though the constructors only set 0 or 1.
            default: {
                activity = this.activity;
                view = this.view;
                int unusedFlag = AllLovePDFPDFReaderActivity.UNUSED_FLAG;
                activity.pulseView(view);
                break;
            }
        }
    }
}
