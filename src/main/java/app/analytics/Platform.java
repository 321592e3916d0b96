package app.analytics;

import android.content.res.Resources;

import java.util.Locale;

/** The system's locale, as the reports and the server requests send it (not the app's choice). */
public final class Platform {
    private Platform() {
    }

    public static Locale getLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static Locale current() {
        return getLocale();
    }
}
