/*
 * Receiver of the lifecycle, refresh and selection events that PageController forwards when a
 * listener is set.
 */
package ui.pages;

public interface PageCallbacks {
    void onAttach();

    void onDetach();

    void onDismiss();

    void onRefresh();

    void onSelectionChanged();
}
