package app.scrollbar;

/**
 * The scroll bar a reader view drives: it is laid out beside the view, shown at a scroll fraction
 * from 0 to 1, labelled with the page number, and hidden now or after a pause. V is the reader
 * view type.
 */
public interface ScrollBarCallbacks<V extends android.view.ViewGroup> {
    float getBarTop();

    void scheduleHide();

    void detach();

    void show(float progress);

    void hideNow();

    void setPageNum(int n);

    void setVisibility(boolean visible);

    void setupLayout(V readerView);
}
