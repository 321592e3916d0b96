// Stands in for MuPDF's com.artifex.mupdf.fitz.NativeDevice: a device that draws into an Android Canvas.
package com.artifex.mupdf.fitz;

import android.graphics.Canvas;

public abstract class NativeDevice extends Device {
    /** The canvas to draw on, with device space at its origin. */
    protected abstract Canvas canvas();
}
