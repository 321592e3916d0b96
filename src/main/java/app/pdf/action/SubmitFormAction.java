/*
 * Typed PdfAction wrapper around a given dictionary, with no behaviour added.
 */
package app.pdf.action;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class SubmitFormAction extends PdfAction {
    public SubmitFormAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
