/*
 * A Cell carries one spreadsheet value with its row, column, style index and owning sheet, plus a
 * SettingsCache of extra properties keyed by short. The type field decides how value is read: 0
 * means a Double, used by getNumericValue and getDateValue, and 1 means an Integer, used by
 * getIntValue. Property key 1 holds a border index, key 2 a font index and key 4 a position in the
 * owning sheet's drawings list, which addDrawing writes and getDrawing reads back; getType reads
 * key 0.
 */
package app.sheet;

import app.codec.SettingsCache;

import style.CellStyle;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import drawing.Drawing;

public class Cell {

    /**
     * One calendar serves every cell. getDateValue clears and refills it on each call, in the
     * JVM's default time zone.
     */
    public static final GregorianCalendar calendar = new GregorianCalendar();
    public short type;
    public int rowIndex;
    // XF reference
    public int xfIndex;
    public int columnIndex;

    public Sheet sheet;
    public SettingsCache properties;
    public Object value;


    public Cell(short type) {
        this.type = type;
        properties = new SettingsCache();
    }

    public final void addDrawing(Drawing drawing) {
        // Drawings are recorded only while the owning sheet's state is 2, the value isReadOnly
        // tests. In any other state the drawing is dropped; sheet must already be set.
        if (sheet.getState() == 2) {
            SettingsCache properties = this.properties;
            Sheet owner = sheet;
            if (owner.drawings == null) {
                owner.drawings = new ArrayList<>();
            }
            // The size is taken before the add, so the stored index is the drawing's position.
            // With three drawings listed, the new one lands at 3 and 3 is stored under key 4.
            int size = owner.drawings.size();
            owner.drawings.add(size, drawing);
            properties.put(size, (short) 4);
        }
    }

    /**
     * properties becomes null here, so the getters that read properties.store must not be called
     * on a cleared cell.
     */
    public void clear() {
        sheet = null;
        value = null;
        if (properties != null) {
            properties.clear();
            properties = null;
        }
    }

    public final short getType() {
        // Reads key 0 of the properties, not the type field; -1 when unset.
        Object fg_color_obj = ((Map) properties.store).get((short) 0);
        if (fg_color_obj == null) {
            return (short) -1;
        }
        return ((Short) fg_color_obj).shortValue();
    }

    /**
     * Gets the cell_obj style.
     *
     * @return the style
     */
    public final CellStyle getStyle() {
        return sheet.workbook.getXf(this.xfIndex);
    }

    /**
     * Gets the date value.
     *
     * @param sheetIs1904 true if 1904, false if 1900
     * @return the date value
     */

    public final Date getDateValue(boolean sheetIs1904) {
        if (this.type == 0 && value != null) {
            double cell_value = (Double) value;
            int daysSinceEpoch = (int) Math.floor(cell_value);
            // Worked example in the 1900 system: 2.5 gives day 2 and 0.5 × 86,400,000 + 0.5 =
            // 43,200,000 ms, so noon on January 2, 1900. The added 0.5 rounds to the nearest
            // millisecond.
            int timeComponent = (int) ((cell_value - daysSinceEpoch) * 8.64E07 + 0.5D);
            int baseYear = sheetIs1904 ? 1904 : 1900;
            // In the 1900 system serials from 61 up lose one day, so 61 becomes day 60 of 1900,
            // March 1. In the 1904 system serial 0 becomes day 1, January 1, 1904, and days past a
            // month's end roll over because the calendar is lenient by default.
            int daysDiff = sheetIs1904 ? (daysSinceEpoch + 1) : (daysSinceEpoch < 61 ? daysSinceEpoch : daysSinceEpoch - 1);
            calendar.clear();
            calendar.set(baseYear, 0, daysDiff, 0, 0, 0);
            calendar.set(GregorianCalendar.MILLISECOND, timeComponent);
            return calendar.getTime();
        }

        return null;

    }

    /**
     * Gets the font index stored in the cell properties.
     *
     * @return the font index, or -1 if none is set
     */

    public final int getFontIndex() {
        Object fontIndexObj = ((Map) properties.store).get((short) 2);
        if (fontIndexObj == null) {
            return -1;
        }
        return (Integer) fontIndexObj;
    }

    /**
     * Gets the numeric value.
     *
     * @return the numeric value
     */
    public final double getNumericValue() {

        if (this.type == 0 && value != null) {
            return (Double) value;
        }

        return Double.NaN;
    }

    /**
     * Gets the border index stored in the cell properties.
     *
     * @return the border index, or -1 if none is set
     */

    public final int getBorderIndex() {
        Object borderIndexObj = ((Map) properties.store).get((short) 1);
        if (borderIndexObj == null) {
            return -1;
        }
        return (Integer) borderIndexObj;
    }

    public final Drawing getDrawing() {
        Sheet owner = sheet;
        Object drawingIndexObj = ((Map) properties.store).get((short) 4);
        int drawingIndex;
        if (drawingIndexObj != null) {
            drawingIndex = (Integer) drawingIndexObj;
        } else {
            drawingIndex = -1;
        }
        // An absent key gives -1, which fails the first test before drawings.size() runs, so a
        // cell without a drawing works even when the sheet's list was never created. After
        // resetRows empties the list, a stale index also yields null.
        if (drawingIndex >= 0 && drawingIndex < owner.drawings.size()) {
            return (Drawing) owner.drawings.get(drawingIndex);
        }
        return null;
    }

    /**
     * Gets the int value.
     *
     * @return the int value
     */
    public final int getIntValue() {

        // -1 also comes back when the cell isn't type 1 or holds no value.
        return this.type == 1 && value != null
                ? (Integer) value
                : -1;

    }
}
