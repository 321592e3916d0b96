// Stands in for the newbie-guide overlay library (not served here): what is drawn beside a highlight.
package highlight;

import androidx.annotation.Nullable;

public class HighlightDecorator {
    @Nullable
    public HighlightArea area;
}
