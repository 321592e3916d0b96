/*
 * The contract a page view fulfils so the reader can push link and search highlighting into it,
 * redraw or empty it, attach or detach it, and query or clear its text selection.
 */
package app.anim;

import androidx.annotation.Nullable;

import com.artifex.mupdf.fitz.Quad;

public interface PageView {
    void setChangeReporter(final Runnable reporter);

    void setLinkHighlighting(final boolean f);

    void setSearchBoxes(@Nullable final Quad[][] searchBoxes);

    void refresh();

    void clearCache();

    void attach();

    void detach();

    boolean hasSelection();

    void deselect();
}
