// Stands in for the newbie-guide overlay library (not served here): how a highlight is decorated.
package highlight;

import androidx.annotation.Nullable;

public final class HighlightOptions {
    @Nullable
    public HighlightDecorator decorator;
}
