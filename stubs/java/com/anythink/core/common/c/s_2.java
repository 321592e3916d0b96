// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the SDK's internal core singleton
// (obfuscated name), of which the app uses the application context it was initialised with.
package com.anythink.core.common.c;

import android.content.Context;

public class s_2 {
    private static final s_2 INSTANCE = new s_2();
    private Context context;

    public static s_2 a() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** The application context, or null before ATSDK.init. */
    public Context f() {
        return context;
    }
}
