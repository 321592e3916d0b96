// Stands in for MuPDF's com.artifex.mupdf.fitz.Rect (a rectangle in page space, y down).
package com.artifex.mupdf.fitz;

public class Rect {
    public float x0, y0, x1, y1;

    public Rect() {
    }

    public Rect(float x0, float y0, float x1, float y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    public Rect transform(Matrix m) {
        float ax = x0 * m.a + y0 * m.c + m.e, ay = x0 * m.b + y0 * m.d + m.f;
        float bx = x1 * m.a + y1 * m.c + m.e, by = x1 * m.b + y1 * m.d + m.f;
        x0 = Math.min(ax, bx);
        x1 = Math.max(ax, bx);
        y0 = Math.min(ay, by);
        y1 = Math.max(ay, by);
        return this;
    }

    public boolean contains(float x, float y) {
        return x >= x0 && x < x1 && y >= y0 && y < y1;
    }

    @Override
    public String toString() {
        return "[" + x0 + " " + y0 + " " + x1 + " " + y1 + "]";
    }
}
