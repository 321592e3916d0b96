// Stands in for MuPDF's com.artifex.mupdf.fitz.Matrix ([a b c d e f], row vector times matrix).
package com.artifex.mupdf.fitz;

public class Matrix {
    public float a, b, c, d, e, f;

    public Matrix(float sx, float sy) {
        a = sx;
        d = sy;
    }

    public Matrix scale(float sx, float sy) {
        a *= sx;
        b *= sx;
        c *= sy;
        d *= sy;
        return this;
    }
}
