/*
 * A PageSize built with the fixed values 100 and 150, shared as INSTANCE.
 */
package app.pdf;

import org.jetbrains.annotations.NotNull;

public final class ThumbnailSize extends PageSize {

    @NotNull
    public static final ThumbnailSize INSTANCE = new ThumbnailSize();

    public ThumbnailSize() {
        super(100, 150);
    }
}
