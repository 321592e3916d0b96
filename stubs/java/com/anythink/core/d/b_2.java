// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the SDK's internal settings store
// (obfuscated name), one per application context; the stand-in keeps no server settings, so it holds only its
// context.
package com.anythink.core.d;

import android.content.Context;

public class b_2 {
    private static b_2 instance;
    private final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) instance = new b_2(context);
        return instance;
    }
}
