package app.common2;

/**
 * The document kinds the app opens, each with its file extension (dot included) and MIME type.
 * The first entry is the fallback for unknown extensions.
 */
public enum FileMimeType {
    PDF(".pdf", "application/pdf"),
    DOC(".doc", "application/msword"),
    DOCX(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLS(".xls", "application/vnd.ms-excel"),
    XLSX(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    PPT(".ppt", "application/vnd.ms-powerpoint"),
    PPTX(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");

    public final String extension;
    public final String mimeType;

    FileMimeType(String extension, String mimeType) {
        this.extension = extension;
        this.mimeType = mimeType;
    }
}
