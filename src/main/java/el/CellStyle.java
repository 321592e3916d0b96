package el;

/**
 * A table cell style of a document, kept by index (MultiHolder.getItem).
 */
public class CellStyle {
}
