// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the SDK's internal display helper
// (obfuscated name): dp to pixels.
package com.anythink.expressad.foundation.h;

import android.content.Context;
import android.content.res.Resources;

public class v_2 {
    /** dp converted to whole pixels (rounded); with no context the system display density is used. */
    public static int b(Context context, float dp) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }
}
