// Stands in for MuPDF's com.artifex.mupdf.fitz.Link: an area of a page and its target, "#page=N" (1-based) inside
// the document or an outside URI.
package com.artifex.mupdf.fitz;

public class Link {
    public Rect bounds;
    public String uri;

    public Link(Rect bounds, String uri) {
        this.bounds = bounds;
        this.uri = uri;
    }

    public boolean isExternal() {
        return uri != null && uri.matches("^[A-Za-z][A-Za-z0-9+.-]*:.*");
    }
}
