// Stands in for the crash hook of the app's MuPDF build (com.artifex.mupdf.fitz.CrashlyticsManager): the app gives it a
// handler at start, and errors met while using documents are handed on to it.
package com.artifex.mupdf.fitz;

public final class CrashlyticsManager {
    public interface Handler {
        void recordException(Throwable e);
    }

    private static final CrashlyticsManager INSTANCE = new CrashlyticsManager();
    private static volatile Handler handler;

    public static void initialize(Handler h) {
        handler = h;
    }

    public static CrashlyticsManager getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable e) {
        Handler h = handler;
        if (h != null) h.recordException(e);
    }
}
