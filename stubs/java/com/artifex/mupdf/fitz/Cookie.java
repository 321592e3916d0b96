// Stands in for MuPDF's com.artifex.mupdf.fitz.Cookie: lets a caller abort a render that has not started drawing.
package com.artifex.mupdf.fitz;

public class Cookie {
    volatile boolean aborted;

    public void abort() {
        aborted = true;
    }

    public void destroy() {
    }
}
