package convert;

import java.io.File;

import document.PdfDocument;
import io.PdfWriterOptions;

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
    public final PdfDocument document;

    /**
     * @param path Đường dẫn tệp
     */
    public DocumentHolder(@org.jetbrains.annotations.NotNull String path) {
        this.path = path;
        File file = new File(path);
        // An existing file is loaded with default writer options; a nonexistent path gives a new
        // PdfDocument instead.
        if (file.exists()) {
            this.document = PdfDocument.load(file, "", PdfWriterOptions.createDefault());
        } else {
            this.document = new PdfDocument();
        }
    }
}
