package ui.pages;

/**
 * Người nghe chỉ mục trang
 */
public interface PageIndexListener {
    /**
     * Receives the new page index whenever PageController forwards a change.
     */
    void onIndexChanged(int pageIndex);
}
