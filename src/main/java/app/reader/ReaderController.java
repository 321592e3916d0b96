/*
 * Connects the document engine to AllLovePDFDocsReaderActivity through the ViewerHost interface.
 * Once a ReaderTask is set, setupView puts its view into the container and records the open.
 * updatePageIndicator copies the engine's page position into the activity and its title text.
 * setLoading and showErrorDialog drive the progress image and a dialog that closes the activity.
 * Many callbacks are left empty and several getters return fixed values.
 */
package app.reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.common2.Analytics;
import app.databinding.ConstraintMediaBinding;
import app.dialog.ConfirmDialog2;
import app.event.EnlargeGuideHelper;
import app.officeview.DocRenderer;

import com.selravex.allpdf.view.ui.reader.AllLovePDFDocsReaderActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.io.File;
import java.util.List;

import office.ReaderTask;
import office.ViewerHost;
import officeui.ViewRenderer;

import org.jetbrains.annotations.NotNull;

public final class ReaderController implements ViewerHost {
    /**
     * Never assigned in this class; while it is null, showToast and cancelToast do nothing.
     */
    public Toast toast;
    /**
     * container and readerTask are not assigned in this class either; setupView adds no view until
     * both are set and the task returns a view.
     */
    public FrameLayout container;
    public boolean flagSet;
    @NotNull
    public final AllLovePDFDocsReaderActivity activity;
    public ReaderTask readerTask;

    public ReaderController(@NotNull AllLovePDFDocsReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void showToast(String msg) {
        if (msg != null && this.toast != null) {
            this.toast.setText(msg);
            this.toast.show();
        }
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public boolean isDarkMode() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    /**
     * errorType is not read: every error shows the same confirm dialog, and FinishDialogListener
     * closes the activity on any choice or dismissal.
     */
    @Override
    public void showErrorDialog(int errorType) {
        String docsReaderString;
        String messageText;
        AllLovePDFDocsReaderActivity activity = this.activity;
        docsReaderString = activity.getString(2131820953);
        messageText = activity.getString(2131820960);
        ConfirmDialog2 dialog = new ConfirmDialog2(messageText, docsReaderString, new FinishDialogListener(this));
        dialog.showSafely(activity.getSupportFragmentManager());
    }

    @Override
    @NotNull
    public File getStorageDir() {
        Context context = this.activity;
        File externalFilesDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        if (externalFilesDir == null) {
            externalFilesDir = context.getFilesDir();
        }
        return externalFilesDir;
    }

    @Override
    public void setupView() {
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            ReaderTask readerTask = this.readerTask;
            if (readerTask != null) {
                View readerView = readerTask.getView();
                if (readerView != null) {
                    // -1 is MATCH_PARENT, so the reader view fills the container in both
                    // directions.
                    viewGroup.addView(readerView, new FrameLayout.LayoutParams(-1, -1));
                }
            }
        }
        AllLovePDFDocsReaderActivity activity = this.activity;
        EnlargeGuideHelper.showEnlargeGuide(activity);
        Analytics.reportOpenFile(
                activity.getSourceType(),
                activity.autoLaunch
        );
        // The open count is bumped only when the activity has a file URI; it runs on the IO
        // dispatcher in GlobalScope, so closing the activity does not cancel it.
        if (activity.fileUri != null) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(),
                    CoroutineStart.DEFAULT,
                    new OpenCountCoroutine(null)
            );
        }
    }

    @Override
    public void updatePageIndicator() {
        String totalPages;
        String currentPage;
        ReaderTask readerTask = this.readerTask;
        if (readerTask != null) {
            byte mode = readerTask.state;
            // Only engine states 0 and 2 update the indicator; any other state leaves the title
            // text as it was.
            if (mode == 0 || mode == 2) {
                // Both values are fetched with a default of "0", and a null result is also
                // replaced by "0".
                Object pageCountObj = readerTask.getActionValue(0x2000000B, "0");
                totalPages = pageCountObj != null ? pageCountObj.toString() : null;
                if (totalPages == null) {
                    totalPages = "0";
                }

                Object positionObj = readerTask.getActionValue(0x2000000C, "0");
                currentPage = positionObj != null ? positionObj.toString() : null;
                if (currentPage == null) {
                    currentPage = "0";
                }

                AllLovePDFDocsReaderActivity activity = this.activity;
                int totalInt = 0;
                int currentInt = 0;
                try {
                    currentInt = Integer.parseInt(currentPage);
                } catch (Throwable t) {
                    // ignore
                }
                int newReadMode = 0;
                try {
                    totalInt = Integer.parseInt(totalPages);
                } catch (Throwable t) {
                    // ignore
                }
                // readMode gets -1 on the last page and the current page number otherwise, or 0
                // when the total is missing, unparseable or not positive; for example 5 of 12
                // gives 5, and 12 of 12 gives -1.
                if (totalInt > 0) {
                    newReadMode = (currentInt == totalInt) ? -1 : currentInt;
                }
                activity.readMode = newReadMode;

                ConstraintMediaBinding binding = (ConstraintMediaBinding) activity.getBinding();
                AppCompatTextView titleText = binding.secondFname;
                titleText.setVisibility(0);
                // The text uses the raw strings, so a value that failed to parse still shows as
                // fetched, as in "5 / 12".
                titleText.setText(currentPage + " / " + totalPages);
            }
        }
    }

    @Override
    public void cancelToast() {
        if (this.toast != null) {
            this.toast.cancel();
        }
    }

    @Override
    public void getPageListViewMovingPosition() {
    }

    @Override
    public boolean isFlagSet() {
        return flagSet;
    }

    @Override
    public void setFlag(boolean flag) {
        this.flagSet = flag;
    }

    @Override
    public ViewRenderer createRenderer(Context context) {
        return new DocRenderer(context);
    }

    @Override
    public void setLoading(boolean loading) {
        AllLovePDFDocsReaderActivity activity = this.activity;
        // Posting through runOnUiThread lets this be called from any thread; on the UI thread the
        // change runs at once.
        activity.runOnUiThread(new ProgressVisibilityRunnable(activity, loading));
    }

    @Override
    public void onNavigate() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSelectionChanged() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void setPageList(List<Integer> pages) {
    }

    /**
     * Fixed answers regardless of the document: mode 0 here, UTF-8 encoding and initial page 0
     * below.
     */
    @Override
    public byte getMode() {
        return 0;
    }

    @Override
    @NotNull
    public String getEncoding() {
        return "UTF-8";
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSave() {
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public Integer getInitialPage() {
        return 0;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onTouch() {
    }

    @Override
    public void onAttach() {
    }

    @Override
    @NotNull
    public Context getContext() {
        return this.activity;
    }
}
