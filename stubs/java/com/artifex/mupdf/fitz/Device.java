// Stands in for MuPDF's com.artifex.mupdf.fitz.Device, the target a DisplayList is run on.
package com.artifex.mupdf.fitz;

public abstract class Device {
    public void close() {
    }

    public void destroy() {
    }
}
