/*
 * Typed PdfAction wrapper holding a given dictionary, with no extra members.
 */
package app.pdf.action;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class UriAction extends PdfAction {
    public UriAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
