package app.docs;

import app.session.OpenDoc;

import org.jetbrains.annotations.NotNull;

/**
 * Hears a click on a document row's action; the row's position is in errorCount.
 */
public interface DocActionListener {
    void onItemClick(@NotNull OpenDoc openDoc);
}
