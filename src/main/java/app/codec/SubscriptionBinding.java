package app.codec;

import android.graphics.Rect;
import android.view.View;

/**
 * View geometry for the guides drawn over a screen.
 */
public final class SubscriptionBinding {
    private SubscriptionBinding() {
    }

    /** The child's bounds in the root's coordinates (both measured in the same window). */
    public static Rect relativeRect(View root, View child) {
        int[] rootLocation = new int[2];
        int[] childLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        child.getLocationInWindow(childLocation);
        int left = childLocation[0] - rootLocation[0];
        int top = childLocation[1] - rootLocation[1];
        return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
    }
}
