package core;

import android.content.Context;

import com.selravex.allpdf.view.ApplicationAllLovePDF;

/**
 * The application context for code that has no Context of its own (the ad mediation).
 */
public final class AppContext {
    private AppContext() {
    }

    /**
     * Null until the Application has been created.
     */
    public static Context getContext() {
        return ApplicationAllLovePDF.instance;
    }
}
