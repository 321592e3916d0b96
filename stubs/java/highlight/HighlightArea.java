// Stands in for the newbie-guide overlay library (not served here): a rectangle of the screen left clear of
// the guide's dimming.
package highlight;

import android.graphics.RectF;

import androidx.annotation.Nullable;

public final class HighlightArea {
    public final RectF rect;
    @Nullable
    public HighlightOptions options;

    public HighlightArea(RectF rect) {
        this.rect = rect;
    }
}
