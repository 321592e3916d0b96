/*
 * Implements the reader's view-model interface for a PageHost. It adds the reader view to the
 * host's container and forwards attach, detach, dismiss, refresh and selection events to an
 * optional PageCallbacks. Page index changes go to an optional PageIndexListener. Most other hooks
 * are empty, fixed answers turn on zoom and page numbers, and the enabled flag is plain state that
 * is set and read through the interface. Storage falls back from the app's external files
 * directory to its internal one.
 */
package ui.pages;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.selravex.allpdf.view.ApplicationAllLovePDF;

import java.io.File;
import java.util.List;

import overlay.ReaderOverlay;
import reader.ReaderTask;
import reader.SubscriptionViewModel;

/**
 * Bộ điều khiển
 */
public final class PageController implements SubscriptionViewModel {

    /**
     * Back reference to the owning host, read for its view and container when the view is
     * attached.
     */
    public final PageHost host;

    /**
     * Both listeners are optional, and every forwarding method checks for null, so events are
     * dropped while a listener is unset.
     */
    public PageCallbacks listener;
    public PageIndexListener callback;

    public boolean enabled;

    public final Integer placeholderColor = Color.GRAY;

    /**
     * This constructor runs while PageHost is still being constructed, so host.view is still null
     * here and must not be read.
     */
    public PageController(PageHost host) {
        this.host = host;
        // Đọc nhãn ứng dụng; kết quả không được dùng
        int labelRes = Utils.getApp().getApplicationInfo().labelRes;
        // A labelRes of 0 means the app has no label resource, so the lookup is skipped to avoid a
        // resource-not-found error.
        if (labelRes > 0) {
            Utils.getApp().getResources().getString(labelRes);
        }
    }

    @Override
    public Integer getPlaceholderColor() {
        return placeholderColor;
    }

    @Override
    public void attachView() {
        // With a host built by PageHost's only constructor, the container is null, so this method
        // adds nothing.
        ReaderTask readerTask = host.view;
        View view = readerTask == null ? null : readerTask.getView();
        final ViewGroup container = host.container;
        if (container != null) {
            // The reader view is sized to fill the container in both directions.
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onPathChanged(final String path) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onPageChanged() {
    }

    @Override
    public void onErrorShown() {
    }

    @Override
    public void onAttach() {
        if (listener != null) {
            listener.onAttach();
        }
    }

    @Override
    public void onDetach() {
        if (listener != null) {
            listener.onDetach();
        }
    }

    @Override
    public void onScrollFinished() {
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onToolbarUpdate() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Chỉ số trang đã thay đổi
     *
     * @param index Chỉ số
     */
    @Override
    public void onIndexChanged(int index) {
        if (callback != null) {
            callback.onIndexChanged(index);
        }
    }

    @Override
    public void setFullScreen(boolean value) {
    }

    @Override
    public void onSelectionChanged(final List<Integer> integers) {
        if (listener != null) {
            Integer[] pages = integers.toArray(new Integer[integers.size()]);
            listener.onSelectionChanged();
        }
    }

    @Override
    public boolean isZoomEnabled() {
        // Zoom, like page-number display, is always on for this controller.
        return true;
    }

    @Override
    public void onSearchStateChanged() {
    }

    @Override
    public void onZoomChanged() {
    }

    @Override
    public boolean isPageNumberVisible() {
        return true;
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onLayoutCompleted() {
    }

    /**
     * @return Nhận ngữ cảnh bối cảnh
     */
    @Override
    public Context getContext() {
        ApplicationAllLovePDF application = ApplicationAllLovePDF.instance;
        // The context comes from the application's companion accessor, not from the host or its
        // view.
        return ApplicationAllLovePDF.Companion.getAppContext();
    }

    /**
     * Trả về thư mục tệp ngoài, hoặc thư mục tệp trong nếu không có
     */
    @Override
    @Nullable
    public File getStorageDir() {
        // If no application instance is available, the method returns null, so callers must handle
        // a missing directory.
        if (Utils.getApp() != null) {
            File filesDir =
                    Utils.getApp()
                            .getExternalFilesDir(null);
            return filesDir != null ? filesDir : Utils.getApp()
                    .getFilesDir();
        }
        return null;
    }

    @Override
    public byte getModeFlags() {
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        // The flag is only stored here, and isEnabled is its only reader in this class.
        enabled = value;
    }

    @Override
    public ReaderOverlay createOverlay(Context context) {
        return null;
    }
    @Override
    public void onOpenFinished() {
    }

    @Override
    public void onProgressHidden() {
    }

    @Override
    public void onProgressShown() {
    }

    @Override
    public void getPageListViewMovingPosition() {
    }
}
