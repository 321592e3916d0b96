package zk;

import app.sheet.Workbook;

/**
 * A spreadsheet workbook as colours of its shapes are resolved against.
 */
public class WorkbookImpl extends Workbook {
    public WorkbookImpl(boolean is1904) {
        super(is1904);
    }
}
