/*
 * Go-to action wrapper. The empty constructor sets S to GoTo on a new dictionary that the base
 * constructor has already typed as Action.
 */
package app.pdf.action;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;

public final class GoToAction extends PdfAction {
    public GoToAction() {
        this.dictionary.setName(COSName.S, "GoTo");
    }

    public GoToAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
