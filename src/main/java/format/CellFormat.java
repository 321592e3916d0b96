package format;

/**
 * A number format of a workbook: its id and pattern, as Workbook.formats keeps them by index.
 */
public class CellFormat {
    public final int id;
    public final String pattern;

    public CellFormat(int id, String pattern) {
        this.id = id;
        this.pattern = pattern;
    }
}
