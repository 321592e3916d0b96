// Stands in for MuPDF's com.artifex.mupdf.fitz.android.AndroidDrawDevice: draws into a Bitmap whose top-left pixel
// is (originX, originY) in device space; the bitmap starts white, as a page's paper.
package com.artifex.mupdf.fitz.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.artifex.mupdf.fitz.NativeDevice;

public final class AndroidDrawDevice extends NativeDevice {
    private final Canvas canvas;

    public AndroidDrawDevice(Bitmap bitmap, int originX, int originY) {
        bitmap.eraseColor(Color.WHITE);
        canvas = new Canvas(bitmap);
        canvas.translate(-originX, -originY);
    }

    @Override
    protected Canvas canvas() {
        return canvas;
    }
}
