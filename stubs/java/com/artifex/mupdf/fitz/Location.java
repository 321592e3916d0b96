// Stands in for MuPDF's com.artifex.mupdf.fitz.Location (chapter and page of a link target).
package com.artifex.mupdf.fitz;

public class Location {
    public final int chapter, page;

    public Location(int chapter, int page) {
        this.chapter = chapter;
        this.page = page;
    }
}
