/*
 * Reads a PDF encryption dictionary through PDFBox types. The dictionary-taking constructor picks
 * a security handler from the factory by the dictionary's filter name, and getSecurityHandler
 * later turns a missing handler into an IOException. The getters read single entries with
 * defaults: key length 40, permissions 0 and metadata encryption true. getSubDictionary looks up a
 * named crypt filter under the CF entry.
 */
package app.pdf.crypto;

import java.io.IOException;

import com.tom_roush.pdfbox.cos.COSBoolean;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;

import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;
import com.tom_roush.pdfbox.pdmodel.encryption.SecurityHandler;
import com.tom_roush.pdfbox.pdmodel.encryption.SecurityHandlerFactory;

public final class EncryptionContext implements COSObjectable {

	public final COSDictionary document;

	/**
	 * Stays null after the no-argument constructor, or when the factory has no handler for the
	 * filter.
	 */
	public SecurityHandler securityHandler;

	public EncryptionContext() {
		this.document = new COSDictionary();
	}

	public EncryptionContext(COSDictionary document) {
		this.document = document;
		SecurityHandlerFactory factory = SecurityHandlerFactory.INSTANCE;
		final String filter = document.getString(COSName.FILTER);
		securityHandler = factory.newSecurityHandlerForFilter(filter);
	}
	
	
	/**
	 * Returns null when CF is absent or not a dictionary, or when the key under it is absent or
	 * not a dictionary.
	 */
	public DocumentWrapper getSubDictionary(COSName key) {
		COSDictionary dictionary = document;
		COSBase parent = dictionary.getItem(COSName.CF);
		if (parent instanceof COSDictionary) {
			COSDictionary specific = (COSDictionary) parent;
			COSBase e = specific.getItem(key);
			if (e instanceof COSDictionary)
				return new DocumentWrapper((COSDictionary) e);
		}
		return null;

	}


	public int getKeyLength() {
		COSName key = COSName.LENGTH;
		COSDictionary wrapper = document;
		return wrapper.getInt(key, null, 40);
	}


	public SecurityHandler getSecurityHandler() throws IOException {
		SecurityHandler handler = securityHandler;
		if (handler == null)
			throw new IOException("No security handler for filter " + document.getString(COSName.FILTER));
		else
			return handler;
	}


	public int getPermissions() {
		COSDictionary dictionary = document;
		COSName key = COSName.P;
		final int minimum = 0;
		return dictionary.getInt(key, null, minimum);
	}


	/**
	 * An absent or non-boolean entry counts as true, so metadata is treated as encrypted by
	 * default.
	 */
	public boolean isEncryptMetadata() {
		COSBase e = document.getItem(COSName.ENCRYPT_META_DATA);
		if (e instanceof COSBoolean)
			return ((COSBoolean) e).getValue();
		else
			return true;
	}


	@Override
	public COSBase getCOSObject() {
		return document;
	}

}
