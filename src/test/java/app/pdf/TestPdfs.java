package app.pdf;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/** Makes and reads the PDF files the tests work on; page i of a file made by make() says "<name> page i". */
public final class TestPdfs {
    public static File make(String name, int pages, String password) throws IOException {
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".pdf");
        try (PDDocument d = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage p = new PDPage();
                d.addPage(p);
                try (PDPageContentStream cs = new PDPageContentStream(d, p)) {
                    cs.beginText();
                    cs.setFont(PDType1Font.HELVETICA, 24);
                    cs.newLineAtOffset(72, 700);
                    cs.showText(name + " page " + i);
                    cs.endText();
                }
            }
            if (password != null) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                d.protect(policy);
            }
            d.save(f);
        }
        return f;
    }

    /** The text of each page, trimmed; opening with password null fails on a locked file. */
    public static String[] pages(File f, String password) throws IOException {
        try (PDDocument d = password == null ? PDDocument.load(f) : PDDocument.load(f, password)) {
            String[] out = new String[d.getNumberOfPages()];
            PDFTextStripper s = new PDFTextStripper();
            for (int i = 0; i < out.length; i++) {
                s.setStartPage(i + 1);
                s.setEndPage(i + 1);
                out[i] = s.getText(d).trim();
            }
            return out;
        }
    }
}
