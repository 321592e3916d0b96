/*
 * A Sheet owns the rows of one worksheet, keyed by row index, with column ranges, merged regions,
 * shapes, drawings and the current selection. Width, style and hidden state of a column come from
 * the first ColumnInfo range covering it, and getOrCreateRow makes a row only when some column's
 * style would be visible. selectCell clamps the position to a grid whose size follows the
 * workbook's is1904 flag, then snaps it to a merged region. setState recomputes the sheet's total
 * size and, for state 2, posts work to the view; clear tears every structure down.
 */
package app.sheet;

import shape.Shape;
import shape.ShapeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import subscription.SubscriptionController;

import drawing.Drawing;

import app.dispatch3.MultiTaskRunnable;

import callback.SheetCallback;
import column.ColumnInfo;
import merge.MergedRegion;
import style.CellStyle;
import viewer.SheetView;

public class Sheet {

    public float zoomFactor = 2f;
    public int defaultColumnWidth = 72;
    public int defaultRowHeight = 18;
    /**
     * Keys are row indexes boxed as Integer; getRow looks them up the same way.
     */
    public HashMap rows = new HashMap();
    /**
     * State 2 is what isReadOnly reports, what Cell.addDrawing requires and what makes setState
     * post to the view.
     */
    public short state;
    public ArrayList merges;
    public ArrayList mergedRegions = new ArrayList();
    /**
     * Both totals start at 2^31 (2147483648) and are replaced by measured sums once setState runs.
     */
    public float totalWidth = 4294967296f / 2f;
    public float totalHeight = 4294967296f / 2f;
    public int activeColumn;
    public int activeRow;
    public short selectionMode = 0;
    public Cell activeCell;
    public ArrayList shapes = new ArrayList();
    public ArrayList columnInfos;
    public int firstColumn, lastColumn;
    /**
     * Kept by addRow; resetRows walks only this range.
     */
    public int firstRow, lastRow;
    public Workbook workbook;
    public SheetCallback view;

    public short protectionType;
    public ArrayList drawings;

    public final MergedRegion getMerge(int i) {
        // Out-of-range indexes yield null instead of throwing.
        return i >= 0 && i < this.mergedRegions.size() ? (MergedRegion) this.mergedRegions.get(i) : null;
    }

    /**
     * Adds the row obj
     *
     * @param row the row obj
     */
    public final void addRow(Row row) {
        if (row == null) {
            return;
        }
        rows.put(row.rowIndex, row);
        // The first row sets both bounds directly, since the fields start at 0 and min would
        // otherwise keep firstRow at 0. A row with an index already present replaces the earlier
        // one.
        if (rows.size() == 1) {
            firstRow = row.rowIndex;
            lastRow = row.rowIndex;
        } else {
            firstRow = Math.min(firstRow, row.rowIndex);
            lastRow = Math.max(lastRow, row.rowIndex);
        }
    }


    public final void addShape(Shape shape) {
        shapes.add(shape);
    }

    public final void clampActivePosition() {
        int i;

        // is1904 picks the smaller grid, 65536 rows by 256 columns; otherwise 1048576 by 16384.
        // Only the upper bound is clamped, so negative positions pass through.
        if (workbook.is1904) {
            i = 1;
        } else {
            i = 4;
        }
        if (i != 1) {
            this.activeRow = Math.min(this.activeRow, 1048575);
            this.activeColumn = Math.min(this.activeColumn, 16383);
            return;
        }
        this.activeRow = Math.min(this.activeRow, 65535);
        this.activeColumn = Math.min(this.activeColumn, 255);
    }

    /**
     * After this every collection is null, so no other method may be called on the sheet.
     */
    public void clear() {
        workbook = null;
        name = null;
        view = null;
        if (activeCell != null) {
            activeCell.clear();
            activeCell = null;
        }
        if (rows != null) {
            Iterator<Row> rowIterator = rows.values().iterator();
            while (rowIterator.hasNext()) {
                Row row = rowIterator.next();
                // Cells are cleared before the row's map is dropped so each cell releases its
                // sheet, value and properties.
                Iterator<Cell> cellIterator = row.cells.values().iterator();
                while (cellIterator.hasNext()) {
                    Cell cell = cellIterator.next();
                    cell.clear();
                }
                row.cells.clear();
                row.cells = null;
                RecordMap properties = row.properties;
                if (properties != null) {
                    properties.clear();
                    row.properties = null;
                }
                row.sheet = null;
            }
            rows.clear();
            rows = null;
        }
        if (mergedRegions != null) {
            mergedRegions.clear();
            mergedRegions = null;
        }
        if (columnInfos != null) {
            columnInfos.clear();
            columnInfos = null;
        }
        if (shapes != null) {
            Iterator<ShapeGroup> shapeIterator = shapes.iterator();
            while (shapeIterator.hasNext()) {
                shapeIterator.next().dispose();
            }
            shapes.clear();
            shapes = null;
        }
        if (drawings != null) {
            // rows is already null here, so resetRows only disposes and empties the drawings.
            resetRows();
            drawings = null;
        }
        if (merges != null) {
            merges.clear();
            merges = null;
        }
    }

    public String name;

    /**
     * @param colIndex column index
     * @return width of specified column
     */
    public final float getColumnWidth(int colIndex) {
        // The first ColumnInfo whose inclusive range holds colIndex wins. Example: with one range
        // 0..2 of width 100, column 2 gives 100 and column 3 the default 72.
        float columnWidth = defaultColumnWidth;
        if (this.columnInfos != null) {
            int i = 0;
            while (i < this.columnInfos.size()) {
                ColumnInfo columnInfo = (ColumnInfo) this.columnInfos.get(i);
                int minCol = columnInfo.firstColumn;
                if (minCol <= colIndex) {
                    int maxCol = columnInfo.lastColumn;
                    if (maxCol >= colIndex) {
                        columnWidth = columnInfo.width;
                        break;
                    }
                }
                i++;
            }
        }
        return columnWidth;
    }

    /**
     * Gets column props
     *
     * @param colIndex Column of the target
     * @return the column props
     * @see Sheet
     */

    public final int getColumnStyle(int colIndex) {
        // With no covering range the result is 0, which Row.getCell then passes to createCell as a
        // style index.
        int columnStyle = 0;
        if (columnInfos != null) {
            int i = 0;
            while (i < this.columnInfos.size()) {
                ColumnInfo columnInfo = (ColumnInfo) columnInfos.get(i);
                int columnMin = columnInfo.firstColumn;
                if (columnMin <= colIndex) {
                    int columnMax = columnInfo.lastColumn;
                    if (columnMax >= colIndex) {
                        columnStyle = columnInfo.styleIndex;
                        break;
                    }
                }
                i++;
            }
            return columnStyle;
        }
        return 0;
    }

    /**
     * Gets row.
     *
     * @param rowIndex the row index
     * @return the row obj
     */
    public final Row getRow(int rowIndex) {
        return (Row) rows.get(rowIndex);
    }

    /**
     * Gets the row obj
     *
     * @param rowIndex the row index
     * @return the row obj
     */
    public final Row getOrCreateRow(int rowIndex) {
        Row rowOb = getRow(rowIndex);
        if (rowOb != null) {
            return rowOb;
        }

        //check to see if any column has a visible style that the new row can take
        if (this.columnInfos == null || columnInfos.size() == 0) {
            return null;
        }
        // Columns are scanned in order and the first with a visible style creates the row,
        // whichever columns it covers.
        for (int i = 0; i < this.columnInfos.size(); i++) {
            ColumnInfo columnInfo = ((ColumnInfo) columnInfos.get(i));
            CellStyle style = workbook.getXf(columnInfo.styleIndex);

            if (style != null) {
                // a solid fill counts only if its color is not white
                boolean filled = false;
                if (style.getFillPattern() == 0) {
                    style.resolveFill();
                    // The mask drops the alpha byte, so 0xFFFFFFFF counts as white, while
                    // 0xFFFF0000 leaves 0xFF0000 and counts as filled.
                    filled = (style.fill.color & 0xffffff) != 0xffffff;
                }
                if (filled) {
                    //column has a visible style so create new row for it
                    rowOb = new Row(1);
                    rowOb.rowIndex = rowIndex;
                    rowOb.height = defaultRowHeight;
                    rowOb.sheet = this;
                    rowOb.properties.put(true, (short) 1);
                    // The row goes straight into rows, bypassing addRow, so firstRow and lastRow
                    // don't widen to include it.
                    rows.put(rowIndex, rowOb);
                    return rowOb;
                } else if ((style.getLeftBorder() > 0) || (style.getRightBorder() > 0) || (style.getTopBorder() > 0) || (style.getBottomBorder() > 0)) {
                    //column has a visible style so create new row for it
                    rowOb = new Row(1);
                    rowOb.rowIndex = rowIndex;
                    rowOb.height = defaultRowHeight;
                    rowOb.sheet = this;
                    rowOb.properties.put(true, (short) 1);
                    rows.put(rowIndex, rowOb);
                    return rowOb;

                }
            }

        }
        //row not created
        return null;
    }

    /**
     * Reads state under the sheet's monitor.
     */
    public final synchronized short getState() {
        return state;
    }

    /**
     * @param colIndex column index
     * @return Hidden or not
     */
    public final boolean isColumnHidden(int colIndex) {
        // As in getColumnWidth, the first covering range decides; an uncovered column is visible.
        boolean isHidden = false;
        if (this.columnInfos != null) {
            int i = 0;
            while (i < this.columnInfos.size()) {
                ColumnInfo columnInfo = (ColumnInfo) columnInfos.get(i);
                int minCol = columnInfo.firstColumn;
                if (minCol <= colIndex) {
                    int maxCol = columnInfo.lastColumn;
                    if (maxCol >= colIndex) {
                        isHidden = columnInfo.hidden;
                        break;
                    }
                }
                i++;
            }
        }
        return isHidden;
    }

    public final boolean isReadOnly() {
        return this.state == 2;
    }

    /**
     * Remove drawing related members
     */
    public final void resetRows() {

        // Each non-null drawing is disposed and the list emptied but kept, so Cell.addDrawing can
        // append to it again.
        if (drawings != null) {
            for (int j = 0; j < drawings.size(); j++) {
                Drawing drawing = (Drawing) drawings.get(j);
                if (drawing != null) {
                    drawing.dispose();
                }
            }
            drawings.clear();
        }

        // rows are already released while the sheet is being cleared
        if (rows != null) {
            for (int i = firstRow; i <= lastRow; i++) {
                Row row = getRow(i);

                // Hidden rows are skipped, so their cells keep their key 4 indexes; with the list
                // now empty, Cell.getDrawing still returns null for them. Visible rows are also
                // marked not collapsed.
                if (row != null && !row.isHidden()) {
                    row.setCollapsed(false);
                    Iterator<Cell> cells = row.cells.values().iterator();
                    while (cells.hasNext()) {
                        Cell cellObj = cells.next();
                        // drop the cell's drawing reference
                        ((Map) cellObj.properties.store).remove((short) 4);
                    }
                }
            }
        }

    }

    public final void selectCell(int row, int col) {
        this.selectionMode = 0;
        this.activeRow = row;
        this.activeColumn = col;
        clampActivePosition();
        int i = 0;
        // Regions are tested against the requested row and column, not the clamped ones, and a
        // later match overrides an earlier one. Example: a region over rows 2..4 and columns 1..3
        // turns a request for (3, 2) into active position (2, 1).
        while (i < this.mergedRegions.size()) {
            MergedRegion mergedRegionRef = (MergedRegion) this.mergedRegions.get(i);
            boolean inRegion = mergedRegionRef.firstRow <= row && row <= mergedRegionRef.lastRow && mergedRegionRef.firstColumn <= col && col <= mergedRegionRef.lastColumn;
            if (inRegion) {
                this.activeRow = mergedRegionRef.firstRow;
                this.activeColumn = mergedRegionRef.firstColumn;
            }
            i++;
        }
        // activeCell is fetched at the requested row and column, not the snapped position, and
        // getCell may create it from the row or column style; a missing row gives null.
        this.activeCell = getRow(row) != null ? getRow(row).getCell(col, true) : null;
    }

    public final void setState(short state) {
        Row rowOb;
        this.state = state;
        // view must be a SheetView here. The task is posted with View.post, so it runs later on
        // the view's UI thread, and only when the view model and its context exist.
        if (state == 2 && this.view != null) {
            SheetView sheetView = (SheetView) this.view;
            SubscriptionController controller = sheetView.subscriptionController;
            if (controller != null) {
                android.view.View viewModel = controller.getViewModel();
                if (viewModel != null && viewModel.getContext() != null) {
                    sheetView.post(new MultiTaskRunnable(18, sheetView, viewModel));
                }
            }
        }

        totalWidth = 0f;
        totalHeight = 0f;

        int cellsInserted = 0;
        if (columnInfos != null) {


            for (Object object : columnInfos) {
                ColumnInfo columnInfoObj = (ColumnInfo) object;
                // Ranges are inclusive, so 0..9 covers 10 columns. Hidden columns still count
                // toward cellsInserted, so no default width is added for them either.
                int amountColumnInfoInserted = columnInfoObj.lastColumn - columnInfoObj.firstColumn + 1;
                cellsInserted += amountColumnInfoInserted;
                // hidden columns add no width
                if (!columnInfoObj.hidden) {
                    totalWidth += (columnInfoObj.width * amountColumnInfoInserted);
                }
            }
        }

        // cellCount is the number of stored rows; each adds its own height and every other grid
        // row adds the default.
        int cellCount = 0;
        cellCount = rows.size();
        Iterator iterate_rows = rows.values().iterator();
        while (iterate_rows.hasNext()) {
            rowOb = (Row) iterate_rows.next();
            totalHeight += (rowOb.height);
        }
        // Example for the larger grid: one visible range 0..9 of width 100 gives 1000 + (16384 −
        // 10) × 72 = 1,179,928, and two rows of height 18 give 36 + (1048576 − 2) × 18 =
        // 18,874,368.
        if (!this.workbook.is1904) {
            totalWidth += ((16384 - cellsInserted) * defaultColumnWidth);
            totalHeight += ((1048576 - cellCount) * defaultRowHeight);
        } else {
            totalWidth += ((256 - cellsInserted) * defaultColumnWidth);
            totalHeight += ((65536 - cellCount) * defaultRowHeight);
        }

    }

}
