package merge;

import yk.Span;

/**
 * A merged cell range, rows and columns inclusive; as a Span it covers its columns.
 */
public class MergedRegion extends Span {
    public int firstRow;
    public int lastRow;
    public int firstColumn;
    public int lastColumn;

    public MergedRegion(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        super(firstColumn, lastColumn);
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
    }
}
