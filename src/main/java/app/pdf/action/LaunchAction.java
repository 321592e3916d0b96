/*
 * Typed PdfAction wrapper holding a supplied dictionary, with no extra logic.
 */
package app.pdf.action;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class LaunchAction extends PdfAction {
    public LaunchAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
