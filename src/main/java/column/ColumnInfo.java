package column;

/**
 * Width, style and visibility of the columns firstColumn to lastColumn, both inclusive.
 */
public class ColumnInfo {
    public int firstColumn;
    public int lastColumn;
    public float width;
    public int styleIndex;
    public boolean hidden;

    public ColumnInfo(int firstColumn, int lastColumn, float width, int styleIndex, boolean hidden) {
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
        this.width = width;
        this.styleIndex = styleIndex;
        this.hidden = hidden;
    }
}
