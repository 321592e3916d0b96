// Stands in for MuPDF's com.artifex.mupdf.fitz.Page. Page space has its origin at the top-left of the crop box
// (after /Rotate) and y going down, as in MuPDF; pdfbox-android's PDF space is mapped to it here.
package com.artifex.mupdf.fitz;

import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDAction;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Page {
    final Document doc;
    final int number;
    /** The locked file's page until the password is given (Document.authenticatePassword moves it over). */
    PDPage pdPage;

    Page(Document doc, int number) {
        this.doc = doc;
        this.number = number;
        this.pdPage = (doc.pd != null ? doc.pd : doc.locked).getPage(number);
    }

    private int rotation() {
        return ((pdPage.getRotation() % 360) + 360) % 360;
    }

    public Rect getBounds() {
        PDRectangle box = pdPage.getCropBox();
        boolean turned = rotation() == 90 || rotation() == 270;
        return new Rect(0, 0, turned ? box.getHeight() : box.getWidth(), turned ? box.getWidth() : box.getHeight());
    }

    /** PDF user space to page space. */
    Point toPage(float x, float y) {
        PDRectangle b = pdPage.getCropBox();
        switch (rotation()) {
            case 90: return new Point(y - b.getLowerLeftY(), x - b.getLowerLeftX());
            case 180: return new Point(b.getUpperRightX() - x, y - b.getLowerLeftY());
            case 270: return new Point(b.getUpperRightY() - y, b.getUpperRightX() - x);
            default: return new Point(x - b.getLowerLeftX(), b.getUpperRightY() - y);
        }
    }

    /** Page space to PDF user space. */
    Point toPdf(float u, float v) {
        PDRectangle b = pdPage.getCropBox();
        switch (rotation()) {
            case 90: return new Point(v + b.getLowerLeftX(), u + b.getLowerLeftY());
            case 180: return new Point(b.getUpperRightX() - u, v + b.getLowerLeftY());
            case 270: return new Point(b.getUpperRightX() - v, b.getUpperRightY() - u);
            default: return new Point(u + b.getLowerLeftX(), b.getUpperRightY() - v);
        }
    }

    Rect toPage(PDRectangle r) {
        Point a = toPage(r.getLowerLeftX(), r.getLowerLeftY()), b = toPage(r.getUpperRightX(), r.getUpperRightY());
        return new Rect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
    }

    public DisplayList toDisplayList() {
        return new DisplayList(this);
    }

    public StructuredText toStructuredText() {
        return new StructuredText(this);
    }

    /** Link annotations with a URI or a page destination inside this document. */
    public Link[] getLinks() {
        List<Link> links = new ArrayList<>();
        if (doc.pd == null) return new Link[0];
        try {
            for (PDAnnotation a : pdPage.getAnnotations()) {
                if (!(a instanceof PDAnnotationLink)) continue;
                PDAnnotationLink link = (PDAnnotationLink) a;
                PDAction action = link.getAction();
                PDDestination dest = link.getDestination();
                if (action instanceof PDActionURI) {
                    links.add(new Link(toPage(a.getRectangle()), ((PDActionURI) action).getURI()));
                    continue;
                }
                if (action instanceof PDActionGoTo) dest = ((PDActionGoTo) action).getDestination();
                if (dest instanceof PDPageDestination) {
                    int target = ((PDPageDestination) dest).retrievePageNumber();
                    if (target >= 0) links.add(new Link(toPage(a.getRectangle()), "#page=" + (target + 1)));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return links.toArray(new Link[0]);
    }

    public void destroy() {
    }
}
