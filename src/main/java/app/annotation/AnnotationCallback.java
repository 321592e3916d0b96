/*
 * Callback contract that reports how many annotations exist and receives each annotation item that
 * changes.
 */
package app.annotation;

import org.jetbrains.annotations.NotNull;

public interface AnnotationCallback {
    public abstract int getAnnotationCount();

    public abstract void onAnnotationChanged(@NotNull AnnotationItem item);
}
