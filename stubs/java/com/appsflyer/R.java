// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not served here): the SDK's R class, which the app reads ids
// through; like every library R of this build it resolves to the app's own resource table.
package com.appsflyer;

public final class R {
    public static final class id extends com.selravex.allpdf.view.R.id {
    }

    /** The same ids under the second name one app file uses. */
    public static final class id_2 extends com.selravex.allpdf.view.R.id {
    }
}
