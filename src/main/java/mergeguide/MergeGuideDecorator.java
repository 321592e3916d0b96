package mergeguide;

import android.app.Activity;

import highlight.HighlightDecorator;

/**
 * The merge screen's decoration of the guide's highlight on the first file row.
 */
public final class MergeGuideDecorator extends HighlightDecorator {
    public final Activity activity;

    public MergeGuideDecorator(Activity activity) {
        this.activity = activity;
    }
}
