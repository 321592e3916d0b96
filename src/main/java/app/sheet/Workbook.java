/*
 * A Workbook holds the tables that sheets and cells resolve indexes through: cell styles, formats,
 * sheets by position, stored values and three int maps. indexMap, nameToIndex and styleMap are
 * each locked on themselves, and lookupIndex chains the first two, turning a name into a key and
 * that key into a mapped index. The is1904 flag, fixed at construction, selects the smaller row
 * and column grid in Sheet.
 */
package app.sheet;

import app.codec.DataMatrixEncoder;
import app.codec.MultiHolder;

import format.CellFormat;

import style.CellStyle;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import xml.XmlNode;

public class Workbook {
   public final HashMap indexMap;
    public final HashMap nameToIndex;
    public final HashMap styleMap;

    public final boolean is1904;
    public HashMap cache;
    public HashMap formats;
    public HashMap cellStyles;
    public HashMap sheets;

    public HashMap values;
    public MultiHolder sharedStrings;
    public DataMatrixEncoder styles;
    public boolean isNewFormat;

    public Workbook(boolean is1904) {
        indexMap = new HashMap(20);
        nameToIndex = new HashMap(20);
        styleMap = new HashMap(20);
        sheets = new HashMap(5);
        formats = new HashMap(20);
        cellStyles = new HashMap(80);
        values = new HashMap(20);
        cache = new HashMap();
        this.is1904 = is1904;
    }

    /**
     * Any border above 0 counts as data, as does any fill pattern other than -1; unlike
     * Row.createCell, the fill color is not examined. A null style has no data.
     */
    public static boolean hasData(CellStyle cellStyle) {
        if (cellStyle == null)
            return false;
        if (cellStyle.getLeftBorder() > 0 || cellStyle.getRightBorder() > 0 ||
                cellStyle.getTopBorder() > 0 || cellStyle.getBottomBorder() > 0) {
            return true;
        }
        return cellStyle.getFillPattern() != -1;
    }

    public final int allocateIndex(int index) {
        synchronized (indexMap) {
            // A value already mapped returns the first key holding it, in the map's iteration
            // order.
            if (indexMap.containsValue(index)) {
                for (Integer k : (Set<Integer>) indexMap.keySet()) {
                    Integer obj = (Integer) indexMap.get(k);
                    if (obj != null && obj == index)
                        return k;
                }
                return 0;
            }
            // Probing starts at size − 1 and climbs to the first free key. Example: with keys 0..4
            // taken, size is 5, key 4 is taken and 5 is used; on an empty map the first allocation
            // takes key -1.
            for (int i = indexMap.size() - 1; ; i++) {
                if (indexMap.get(i) == null) {
                    indexMap.put(i, index);
                    return i;
                }
            }
        }
    }

    public final void mapIndex(int key, int indexID_short) {
        synchronized (indexMap) {
            indexMap.put(key, indexID_short);
        }
    }

    /**
     * The map goes from name to key, the reverse of the parameter order; a repeated name keeps
     * only the latest key.
     */
    public final void mapName(int key, String value) {
        synchronized (nameToIndex) {
            nameToIndex.put(value, key);
        }
    }

    public final int addValue(Object value) {
        if (value == null)
            return -1;
        // The key is the current size, so keys stay 0..n−1 while values are only added here.
        // Example: the first value goes to 0 and 0 is returned.
        this.values.put(this.values.size(), value);
        return this.values.size() - 1;

    }

    public final void mapStyle(int formatId, int formatIndex) {
        synchronized (styleMap) {
            styleMap.put(formatId, formatIndex);
        }
    }

    public final int getMappedIndex(int index, boolean findBlack) {
        synchronized (indexMap) {
            Integer mappedIndex = (Integer) indexMap.get(index);
            Integer mappedIndexFG = null;
            Integer defaultIndex = null;

            // Only indexes 0 to 7 fall back to the entry at key 8 when unmapped; others go
            // straight to the default.
            if (mappedIndex == null) {
                if (index >= 0 && index <= 7) {
                    mappedIndexFG = (Integer) indexMap.get(8);
                }
            }

            if (mappedIndex == null) {
                defaultIndex = mappedIndexFG;
            } else {
                defaultIndex = (Integer) mappedIndex;
            }
            if (defaultIndex == null) {
                // -16777216 is 0xFF000000, opaque black as an ARGB int.
                return findBlack ? -16777216 : -1;
            }

            return defaultIndex;
        }
    }

    /**
     * @param name name of index to lookup
     * @return the mapped index, or opaque black if none is mapped
     */
    public final int lookupIndex(String name) {
        int index = -16777216; //default black fg
        Integer indexObj;
        synchronized (nameToIndex) {
            indexObj = (Integer) nameToIndex.get(name);
        }
        synchronized (indexMap) {
            // An unknown name leaves indexObj null, and get(null) finds nothing because mapIndex
            // stores only int keys, so the black default stands. The two locks are taken one after
            // the other, never together.
            Integer p = (Integer) indexMap.get(indexObj);
            if (p != null) {
                index = p;
            }
        }
        return index;
    }

    /**
     * Gets the string stored at the index. The returned string is null if the value is
     * neither an XmlNode nor a String.
     *
     * @param stringIndex st or value string
     * @return the string
     */
    public final String getString(int stringIndex) {
        String stringValue = null;
        Object stringObj = this.values.get(stringIndex);
        if (stringObj instanceof XmlNode) {
            stringValue = ((XmlNode) stringObj).getText();
        } else if (stringObj instanceof String) {
            stringValue = (String) stringObj;
        }
        return stringValue;
    }

    /**
     * Gets the sheet.
     *
     * @param index the index
     * @return the sheet
     */
    public final Sheet getSheet(int index) {
        // The bounds test assumes sheets are keyed 0..size−1; an index inside that range but
        // absent still returns null.
        return (index < 0 || index >= this.sheets.size())
                ? null
                : (Sheet) this.sheets.get(index);
    }

    /**
     * @param index the style index
     * @return the cell style, or null if none is stored
     */
    public final CellStyle getXf(int index) {
        return (CellStyle) this.cellStyles.get(index);
    }

    /**
     * Returns format obj for given index
     *
     * @param index zero based index
     * @return the format
     */
    public final CellFormat getFormat(int index) {
        return (CellFormat) this.formats.get(index);
    }

    /**
     * Gets value object
     *
     * @param index the value index
     * @return the value obj
     */
    public final Object getValue(int index) {
        return this.values.get(index);
    }

    /**
     * @param sheetName
     * @return null if not found.
     */
    public final Sheet findSheet(String sheetName) {
        // The first sheet whose name matches, in the map's iteration order, is returned.
        for (Sheet sheet : (Collection<Sheet>) this.sheets.values()) {
            if (sheet.name.equals(sheetName)) {
                return sheet;
            }
        }
        return null;
    }

    /**
     * Sheets are compared with equals; the matching key is returned.
     */
    public int indexOfSheet(Sheet sheet) {
        for (int index : (Set<Integer>) this.sheets.keySet()) {
            Sheet s = (Sheet) this.sheets.get(index);
            if (s.equals(sheet)) {
                return index;
            }
        }
        return -1;
    }
}
