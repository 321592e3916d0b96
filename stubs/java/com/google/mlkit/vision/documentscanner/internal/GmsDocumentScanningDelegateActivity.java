// Stands in for the ML Kit document scanner (play-services-mlkit-document-scanner, not served here): the activity
// a scan runs in. There is no camera, so the scanned document is the file named by the setting
// -Dstub.mlkit.scan.file=<path>: it is copied into the app's cache, where the scanner leaves its output, and
// returned as the PDF result (a .pdf file, with its page count) or else as the single page image; nothing is
// converted between the two, whatever formats were asked for. With no setting, or no such file, the scan is
// cancelled (RESULT_CANCELED), as when the user backs out.
package com.google.mlkit.vision.documentscanner.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class GmsDocumentScanningDelegateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("stub.mlkit.scan.file");
        File source = path == null ? null : new File(path);
        Intent result = null;
        if (source != null && source.isFile()) {
            try {
                result = scan(source);
            } catch (IOException e) {
                result = null;
            }
        }
        setResult(result == null ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    private Intent scan(File source) throws IOException {
        File dir = new File(getCacheDir(), "mlkit_docscan_ui_client");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String name = source.getName();
        File copy = new File(dir, System.currentTimeMillis() + "_" + name);
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent data = new Intent();
        if (name.toLowerCase().endsWith(".pdf")) {
            int pages;
            try (PDDocument doc = PDDocument.load(copy)) {
                pages = doc.getNumberOfPages();
            }
            data.putExtra(GmsDocumentScanningResult.EXTRA_PDF, Uri.fromFile(copy));
            data.putExtra(GmsDocumentScanningResult.EXTRA_PDF_PAGE_COUNT, pages);
        } else {
            ArrayList<Uri> pages = new ArrayList<>();
            pages.add(Uri.fromFile(copy));
            data.putParcelableArrayListExtra(GmsDocumentScanningResult.EXTRA_PAGES, pages);
        }
        return data;
    }
}
