// Stands in for MuPDF's com.artifex.mupdf.fitz.PDFAnnotation: reads and writes a page annotation through
// pdfbox-android, in page space. Two objects for the same annotation are equal.
package com.artifex.mupdf.fitz;

import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDColor;
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;

import java.util.Calendar;
import java.util.Date;

public class PDFAnnotation {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_LINK = 1;
    public static final int TYPE_FREE_TEXT = 2;
    public static final int TYPE_LINE = 3;
    public static final int TYPE_SQUARE = 4;
    public static final int TYPE_CIRCLE = 5;
    public static final int TYPE_POLYGON = 6;
    public static final int TYPE_POLY_LINE = 7;
    public static final int TYPE_HIGHLIGHT = 8;
    public static final int TYPE_UNDERLINE = 9;
    public static final int TYPE_SQUIGGLY = 10;
    public static final int TYPE_STRIKE_OUT = 11;
    public static final int TYPE_REDACT = 12;
    public static final int TYPE_STAMP = 13;
    public static final int TYPE_CARET = 14;
    public static final int TYPE_INK = 15;
    public static final int TYPE_POPUP = 16;
    public static final int TYPE_FILE_ATTACHMENT = 17;
    static final String[] SUBTYPES = {"Text", "Link", "FreeText", "Line", "Square", "Circle", "Polygon", "PolyLine",
            "Highlight", "Underline", "Squiggly", "StrikeOut", "Redact", "Stamp", "Caret", "Ink", "Popup", "FileAttachment"};

    final PDFPage page;
    final PDAnnotation pd;

    PDFAnnotation(PDFPage page, PDAnnotation pd) {
        this.page = page;
        this.pd = pd;
    }

    public int getType() {
        return java.util.Arrays.asList(SUBTYPES).indexOf(pd.getSubtype());
    }

    public Rect getBounds() {
        PDRectangle r = pd.getRectangle();
        return r == null ? new Rect() : page.toPage(r);
    }

    public float[] getColor() {
        PDColor c = pd.getColor();
        return c == null ? new float[0] : c.getComponents();
    }

    public void setColor(float[] color) {
        pd.setColor(new PDColor(color, PDDeviceRGB.INSTANCE));
    }

    public String getAuthor() {
        return pd instanceof PDAnnotationMarkup ? ((PDAnnotationMarkup) pd).getTitlePopup() : null;
    }

    public void setAuthor(String author) {
        if (pd instanceof PDAnnotationMarkup) ((PDAnnotationMarkup) pd).setTitlePopup(author);
    }

    public Date getModificationDate() {
        Calendar c = pd.getCOSObject().getDate(COSName.M);
        return c == null ? null : c.getTime();
    }

    public void setModificationDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        pd.getCOSObject().setDate(COSName.M, c);
    }

    public float getOpacity() {
        return pd.getCOSObject().getFloat(COSName.CA, 1f);
    }

    public void setOpacity(float opacity) {
        pd.getCOSObject().setFloat(COSName.CA, opacity);
    }

    public float getBorder() {
        PDBorderStyleDictionary bs = pd instanceof PDAnnotationMarkup ? ((PDAnnotationMarkup) pd).getBorderStyle() : null;
        return bs == null ? 1f : bs.getWidth();
    }

    public void setBorder(float width) {
        if (!(pd instanceof PDAnnotationMarkup)) return;
        PDBorderStyleDictionary bs = new PDBorderStyleDictionary();
        bs.setWidth(width);
        ((PDAnnotationMarkup) pd).setBorderStyle(bs);
    }

    /** Quad points in page space; each quad is stored in PDF order ul, ur, ll, lr. */
    public Quad[] getQuadPoints() {
        COSArray a = pd.getCOSObject().getCOSArray(COSName.getPDFName("QuadPoints"));
        if (a == null) return new Quad[0];
        float[] f = a.toFloatArray();
        Quad[] quads = new Quad[f.length / 8];
        for (int i = 0; i < quads.length; i++) {
            Point ul = page.toPage(f[i * 8], f[i * 8 + 1]), ur = page.toPage(f[i * 8 + 2], f[i * 8 + 3]);
            Point ll = page.toPage(f[i * 8 + 4], f[i * 8 + 5]), lr = page.toPage(f[i * 8 + 6], f[i * 8 + 7]);
            quads[i] = new Quad(ul.x, ul.y, ur.x, ur.y, ll.x, ll.y, lr.x, lr.y);
        }
        return quads;
    }

    public void setQuadPoints(Quad[] quads) {
        float[] f = new float[quads.length * 8];
        Rect box = null;
        for (int i = 0; i < quads.length; i++) {
            Quad q = quads[i];
            float[] c = {q.ul_x, q.ul_y, q.ur_x, q.ur_y, q.ll_x, q.ll_y, q.lr_x, q.lr_y};
            for (int k = 0; k < 8; k += 2) {
                Point p = page.toPdf(c[k], c[k + 1]);
                f[i * 8 + k] = p.x;
                f[i * 8 + k + 1] = p.y;
            }
            box = union(box, q.toRect());
        }
        COSArray a = new COSArray();
        a.setFloatArray(f);
        pd.getCOSObject().setItem(COSName.getPDFName("QuadPoints"), a);
        if (box != null) setPageRect(box);
    }

    /** Strokes in page space. */
    public Point[][] getInkList() {
        float[][] paths = pd instanceof PDAnnotationMarkup ? ((PDAnnotationMarkup) pd).getInkList() : new float[0][];
        Point[][] out = new Point[paths.length][];
        for (int i = 0; i < paths.length; i++) {
            out[i] = new Point[paths[i].length / 2];
            for (int k = 0; k < out[i].length; k++) out[i][k] = page.toPage(paths[i][k * 2], paths[i][k * 2 + 1]);
        }
        return out;
    }

    public void setInkList(Point[][] strokes) {
        if (!(pd instanceof PDAnnotationMarkup) || strokes == null) return;
        float[][] paths = new float[strokes.length][];
        Rect box = null;
        for (int i = 0; i < strokes.length; i++) {
            paths[i] = new float[strokes[i].length * 2];
            for (int k = 0; k < strokes[i].length; k++) {
                Point p = page.toPdf(strokes[i][k].x, strokes[i][k].y);
                paths[i][k * 2] = p.x;
                paths[i][k * 2 + 1] = p.y;
                box = union(box, new Rect(strokes[i][k].x, strokes[i][k].y, strokes[i][k].x, strokes[i][k].y));
            }
        }
        ((PDAnnotationMarkup) pd).setInkList(paths);
        if (box != null) {
            float w = getBorder();
            setPageRect(new Rect(box.x0 - w, box.y0 - w, box.x1 + w, box.y1 + w));
        }
    }

    private static Rect union(Rect a, Rect b) {
        return a == null ? b : new Rect(Math.min(a.x0, b.x0), Math.min(a.y0, b.y0), Math.max(a.x1, b.x1), Math.max(a.y1, b.y1));
    }

    private void setPageRect(Rect r) {
        Point a = page.toPdf(r.x0, r.y0), b = page.toPdf(r.x1, r.y1);
        pd.setRectangle(new PDRectangle(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y)));
    }

    /** Rebuilds the appearance stream from the annotation's values, as MuPDF does on update. */
    public boolean update() {
        if (pd instanceof PDAnnotationMarkup) {
            pd.getCOSObject().removeItem(COSName.AP);
            ((PDAnnotationMarkup) pd).constructAppearances(page.doc.pd);
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PDFAnnotation && ((PDFAnnotation) o).pd.getCOSObject() == pd.getCOSObject();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(pd.getCOSObject());
    }
}
