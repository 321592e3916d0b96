package app.sheet;

import image.Picture;

import style.CellStyle;

import java.util.Hashtable;
import java.util.List;

public class Row {
    public int rowIndex;
    public Sheet sheet;
    public RecordMap properties;
    public int maxColumn;
    public Hashtable<Integer,Cell> cells;
    // XF reference
    public int xfIndex;
    public int minColumn;
    public float height = 18.0F;

    /**
     * Initialize
     */
    public Row(int initialCapacity) {
        // maxColumn is an exclusive bound. It starts at the capacity passed in.
        maxColumn = initialCapacity;
        cells = new Hashtable<>(initialCapacity);
        properties = new RecordMap(0);
    }

    /**
     * Adds the cell
     *
     * @param cell the cell obj to add
     */
    public final void addCell(Cell cell) {
        this.cells.put(cell.columnIndex, cell);
        // minColumn starts at 0, so it only drops for negative column indexes.
        minColumn = Math.min(minColumn, cell.columnIndex);
        // This keeps one past the highest column: a cell at column 5 makes maxColumn at least 6.
        maxColumn = Math.max(maxColumn, cell.columnIndex + 1);
    }

    /**
     * Create cell_name and return if valid style is found
     *
     * @param styleRef    Index into cellStyles
     * @param columnIndex the columnIndex of the cell_name
     * @return the cell_name obj
     */
    public final Cell createCell(int styleRef, int columnIndex) {

        Cell cell;
        CellStyle cellStyle;
        Workbook wb = sheet.workbook;
        cellStyle = wb.getXf(styleRef);

        if (cellStyle != null) {
            // a solid fill counts only if its color is not white
            boolean filled = false;
            if (cellStyle.getFillPattern() == 0) {
                cellStyle.resolveFill();
                // The alpha byte is masked off, so 0xFFFFFFFF and 0x00FFFFFF both count as white.
                filled = (cellStyle.fill.color & 0xffffff) != 0xffffff;
            }
            if (filled)
                cell = new Cell((short) 0);
            else if ((cellStyle.getLeftBorder() > 0) || (cellStyle.getRightBorder() > 0) ||
                    (cellStyle.getTopBorder() > 0) || (cellStyle.getBottomBorder() > 0))
                cell = new Cell((short) 0);
            else {
                // A style with no visible fill and no border yields no cell, and nothing is
                // stored.
                cell = null;
            }

            if (cell != null) {
                cell.columnIndex = columnIndex;
                cell.rowIndex = this.rowIndex;
                cell.xfIndex = styleRef;
                cell.sheet = this.sheet;
                // The cell is stored directly, so minColumn and maxColumn are not widened as they
                // are in addCell.
                this.cells.put(columnIndex, cell);
                return cell;
            }
        }
        return null;
    }

    /**
     * Gets the picture at the given index of this row.
     *
     * @param ind image index
     * @return the picture, or null if the row has no pictures
     */

    public final Picture getImage(int ind) {
        Short key = (short) 3;
        List images = (List) this.properties.entries.get(key);
        if (images == null)
            return null;
        // This throws if ind is outside the picture list.
        return (Picture) images.get(ind);
    }

    /**
     * Gets hidden.
     *
     * @return the hidden
     */

    public final boolean isHidden() {
        Short key = (short) 0;
        Object hidden = this.properties.entries.get(key);
        return hidden != null ? (Boolean) hidden : false;
    }

    public final Cell getCell(int columnIndex, boolean newCellNeeded) {
        Cell requestedCell = null;
        try {
            if (columnIndex < 0)
                return null;
            requestedCell = cells.get(columnIndex);
            // The row's style is tried before the column's. When newCellNeeded is false, only an
            // existing cell is returned.
            if (requestedCell == null && newCellNeeded) {
                //Check style of the current row
                requestedCell = createCell(this.xfIndex, columnIndex);
                // If no luck, check style of the column
                if (requestedCell == null) {
                    requestedCell = createCell(this.sheet.getColumnStyle(columnIndex), columnIndex);
                }
            }
        } catch (Exception ex) {
            return null;
        }
        return requestedCell;
    }

    /**
     * Sets collapsed.
     *
     * @param b whether the row is collapsed
     */
    public final void setCollapsed(boolean b) {
        this.properties.put(b, (short) 2);
    }
}
