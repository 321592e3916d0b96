// Stands in for the ML Kit document scanner (play-services-mlkit-document-scanner, not served here): the result a
// scan activity returns: its page images and/or its PDF, as file Uris (read back from the result Intent's extras).
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class GmsDocumentScanningResult {
    public static final String EXTRA_PAGES = "standin.mlkit.pages";
    public static final String EXTRA_PDF = "standin.mlkit.pdf";
    public static final String EXTRA_PDF_PAGE_COUNT = "standin.mlkit.pdfPageCount";

    private final List<Page> pages;
    private final Pdf pdf;

    private GmsDocumentScanningResult(List<Page> pages, Pdf pdf) {
        this.pages = pages;
        this.pdf = pdf;
    }

    /** The result in an activity result Intent, or null when the Intent carries none. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        if (intent == null || (!intent.hasExtra(EXTRA_PAGES) && !intent.hasExtra(EXTRA_PDF))) return null;
        List<Page> pages = null;
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra(EXTRA_PAGES, Uri.class);
        if (uris != null) {
            pages = new ArrayList<>();
            for (Uri u : uris) pages.add(new Page(u));
        }
        Uri pdfUri = intent.getParcelableExtra(EXTRA_PDF, Uri.class);
        Pdf pdf = pdfUri == null ? null : new Pdf(pdfUri, intent.getIntExtra(EXTRA_PDF_PAGE_COUNT, 0));
        return new GmsDocumentScanningResult(pages, pdf);
    }

    public List<Page> getPages() {
        return pages;
    }

    public Pdf getPdf() {
        return pdf;
    }

    public static class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }

    public static class Pdf {
        private final Uri uri;
        private final int pageCount;

        Pdf(Uri uri, int pageCount) {
            this.uri = uri;
            this.pageCount = pageCount;
        }

        public Uri getUri() {
            return uri;
        }

        public int getPageCount() {
            return pageCount;
        }
    }
}
