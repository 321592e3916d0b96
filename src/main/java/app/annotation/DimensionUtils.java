/*
 * Converts density-independent pixels to screen pixels using the context's display metrics.
 */
package app.annotation;

import android.content.Context;
import android.util.TypedValue;

import org.jetbrains.annotations.NotNull;

public final class DimensionUtils {
    /**
     * Scales by the display density and does not round the result. For example, 8 dp at density
     * 2.0 gives 16.0 px.
     */
    public static final float dpToPx(@NotNull Context context, float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }
}
