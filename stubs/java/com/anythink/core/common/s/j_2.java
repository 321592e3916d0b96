// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the SDK's internal resource helper
// (obfuscated name): a resource id looked up by name and type in the app's package (0 when there is none).
package com.anythink.core.common.s;

import android.content.Context;

public class j_2 {
    public static int a(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
