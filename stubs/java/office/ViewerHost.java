// Stand-in for the office document engine's host interface (the engine is not served). It names the
// callbacks the project's ReaderController implements; the stand-in ReaderTask calls a few of them.
package office;

import android.content.Context;

import java.io.File;
import java.util.List;

import officeui.ViewRenderer;

public interface ViewerHost {
    void onPause();

    void showToast(String msg);

    void onScroll();

    void onReady();

    boolean isDarkMode();

    boolean isBusy();

    void showErrorDialog(int errorType);

    File getStorageDir();

    void setupView();

    void updatePageIndicator();

    void cancelToast();

    void getPageListViewMovingPosition();

    boolean isFlagSet();

    void setFlag(boolean flag);

    ViewRenderer createRenderer(Context context);

    void setLoading(boolean loading);

    void onNavigate();

    void onBackPressed();

    void onStart();

    void onSelectionChanged();

    void onDetach();

    void setPageList(List<Integer> pages);

    byte getMode();

    String getEncoding();

    void onRefresh();

    void onSave();

    void clearSelection();

    Integer getInitialPage();

    void onResume();

    void onTouch();

    void onAttach();

    Context getContext();
}
