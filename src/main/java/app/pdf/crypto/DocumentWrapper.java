/*
 * Adapts a bare COS dictionary to COSObjectable so it can be passed where PDFBox expects that
 * type; the dictionary is returned as stored, even when null.
 */
package app.pdf.crypto;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSBase;

import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

public final class DocumentWrapper implements COSObjectable {
	public COSDictionary dictionary = null;
	
	public DocumentWrapper(COSDictionary dictionary) {
		this.dictionary = dictionary;
	}

	@Override
	public COSBase getCOSObject() {
		return dictionary;
	}
}
