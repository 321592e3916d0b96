/*
 * Process-wide holder for the default SharedPreferences and one editor taken from it. appContext
 * must be set before initPrefs runs, and initPrefs loads both only while prefs is still null. Any
 * exception is printed rather than thrown. Callers must run initPrefs before they use prefs or
 * editor.
 */
package app.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressLint("StaticFieldLeak")
public final class PrefsHolder {
    public static final PrefsHolder instance = new PrefsHolder();
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public static Context appContext;

    public final void initPrefs() {
        try {
            if (prefs == null) {
                synchronized (PrefsHolder.this) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                    editor = prefs.edit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
