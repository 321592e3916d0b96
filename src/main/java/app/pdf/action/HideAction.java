/*
 * Typed PdfAction wrapper around a given dictionary, with no further behaviour.
 */
package app.pdf.action;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class HideAction extends PdfAction {
    public HideAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
