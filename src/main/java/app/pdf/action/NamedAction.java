/*
 * Typed PdfAction wrapper around a given dictionary, adding no members.
 */
package app.pdf.action;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class NamedAction extends PdfAction {
    public NamedAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
