/*
 * Base for action wrappers that each hold one COS dictionary and return it as their COS object.
 */
package app.pdf.action;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

public abstract class PdfAction implements COSObjectable {
    public final COSDictionary dictionary;

    /**
     * A new dictionary is tagged Type Action. The other constructor keeps the given dictionary as
     * it is, without checks.
     */
    public PdfAction() {
        this.dictionary = new COSDictionary();
        this.dictionary.setName(COSName.TYPE, "Action");
    }

    public PdfAction(COSDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override // COSObjectable
    public final COSBase getCOSObject() {
        return this.dictionary;
    }
}
