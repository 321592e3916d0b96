/*
 * Typed PdfAction wrapper that keeps the supplied dictionary and adds nothing.
 */
package app.pdf.action;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class ImportDataAction extends PdfAction {
    public ImportDataAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
