// Stands in for the ML Kit document scanner (play-services-mlkit-document-scanner, not served here): the scanner
// settings.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int SCANNER_MODE_FULL = 1;
    public static final int SCANNER_MODE_BASE_WITH_FILTER = 2;
    public static final int SCANNER_MODE_BASE = 3;
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;

    final int scannerMode;
    final int[] resultFormats;
    final boolean galleryImportAllowed;
    final int pageLimit;

    private GmsDocumentScannerOptions(Builder b) {
        this.scannerMode = b.scannerMode;
        this.resultFormats = b.resultFormats;
        this.galleryImportAllowed = b.galleryImportAllowed;
        this.pageLimit = b.pageLimit;
    }

    public static class Builder {
        private int scannerMode = SCANNER_MODE_FULL;
        private int[] resultFormats = {RESULT_FORMAT_JPEG};
        private boolean galleryImportAllowed;
        private int pageLimit;

        public Builder setScannerMode(int scannerMode) {
            this.scannerMode = scannerMode;
            return this;
        }

        public Builder setResultFormats(int format, int... more) {
            int[] all = new int[more.length + 1];
            all[0] = format;
            System.arraycopy(more, 0, all, 1, more.length);
            this.resultFormats = all;
            return this;
        }

        public Builder setGalleryImportAllowed(boolean allowed) {
            this.galleryImportAllowed = allowed;
            return this;
        }

        public Builder setPageLimit(int pageLimit) {
            this.pageLimit = pageLimit;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}
