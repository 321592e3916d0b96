/*
 * Pairs a file path with a PDFBox document. An existing file is loaded fully into main memory with
 * an empty password; otherwise a new blank document is created for that path.
 */
package convert;

import java.io.File;

import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

public final class DocumentHolder {

    /**
     * Đường dẫn tệp
     */
    @org.jetbrains.annotations.NotNull
    public final String path;

    /**
     * Tài liệu PDF
     */
    @org.jetbrains.annotations.NotNull
    public final PDDocument document;

    /**
     * @param path Đường dẫn tệp
     */
    public DocumentHolder(@org.jetbrains.annotations.NotNull String path) throws java.io.IOException {
        this.path = path;
        File file = new File(path);
        // A missing file gives an empty in-memory document instead of an error, while a failed
        // load of an existing file still throws IOException.
        if (file.exists()) {
            this.document = PDDocument.load(file, "", MemoryUsageSetting.setupMainMemoryOnly());
        } else {
            this.document = new PDDocument();
        }
    }
}
