// Stand-in for the document viewer engine's host interface (the engine is not served and is not
// rebuilt): the callbacks and settings a host such as ui.pages.PageController gives the engine.
package reader;

import android.content.Context;

import java.io.File;
import java.util.List;

import overlay.ReaderOverlay;

public interface SubscriptionViewModel {
    Integer getPlaceholderColor();

    void attachView();

    void onPathChanged(String path);

    String getTitle();

    void onPageChanged();

    void onErrorShown();

    void onAttach();

    void onDetach();

    void onScrollFinished();

    void onDismiss();

    void onToolbarUpdate();

    void onDestroy();

    void onIndexChanged(int index);

    void setFullScreen(boolean value);

    void onSelectionChanged(List<Integer> pages);

    boolean isZoomEnabled();

    void onSearchStateChanged();

    void onZoomChanged();

    boolean isPageNumberVisible();

    void onDispose();

    void onRefresh();

    void onLayoutCompleted();

    Context getContext();

    File getStorageDir();

    byte getModeFlags();

    boolean isEnabled();

    void setEnabled(boolean value);

    ReaderOverlay createOverlay(Context context);

    void onOpenFinished();

    void onProgressHidden();

    void onProgressShown();

    void getPageListViewMovingPosition();
}
