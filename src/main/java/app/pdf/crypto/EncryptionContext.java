package app.pdf.crypto;

import java.io.IOException;

import encoding.BooleanObject;
import encoding.Dictionary;
import encoding.DictionaryObject;
import encoding.Key;

import json.Jsonable;

public final class EncryptionContext implements Jsonable {

	public final Dictionary document;

	public SecurityHandler securityHandler;

	/**
	 * No filter is looked up here, so getSecurityHandler always throws for this instance.
	 */
	public EncryptionContext() {
		this.document = new Dictionary();
	}

	/**
	 * An absent or unknown filter leaves securityHandler null. The error surfaces only when
	 * getSecurityHandler is called.
	 */
	public EncryptionContext(Dictionary document) {
		this.document = document;
		SecurityHandlerFactory factory = SecurityHandlerFactory.INSTANCE;
		final String filter = document.getString(Key.FILTER);
		final Class handlerClass = (Class) factory.handlers.get(filter);
		securityHandler = handlerClass == null
						? null
						: SecurityHandlerFactory.newHandler(handlerClass, new Class[0], new Object[0]);
	}
	
	
	/**
	 * Returns null when the crypt-filter entry is missing or either level is not a Dictionary.
	 */
	public DocumentWrapper getSubDictionary(Key key) {
		Dictionary dictionary = document;
		DictionaryObject parent = dictionary.getItem(Key.CRYPT_FILTERS);
		if (parent instanceof Dictionary) {
			Dictionary specific = (Dictionary) parent;
			DictionaryObject e = specific.getItem(key);
			if (e instanceof Dictionary)
				return new DocumentWrapper((Dictionary) e);
		}
		return null;

	}


	public int getKeyLength() {
		Key key = Key.LENGTH;
		Dictionary wrapper = document;
		// Passes 40, the same value BaseKeyParams starts keyLength with.
		return wrapper.getInt(key, null, 40);
	}


	public SecurityHandler getSecurityHandler() throws IOException {
		SecurityHandler handler = securityHandler;
		if (handler == null)
			throw new IOException("No security handler for filter " + document.getString(Key.FILTER));
		else
			return handler;
	}


	public int getPermissions() {
		Dictionary dictionary = document;
		Key key = Key.PERMISSIONS;
		final int minimum = 0;
		return dictionary.getInt(key, null, minimum);
	}


	public boolean isEncryptMetadata() {
		DictionaryObject e = document.getItem(Key.ENCRYPT_METADATA);
		// Defaults to true unless the entry is present as a boolean.
		if (e instanceof BooleanObject)
			return ((BooleanObject) e).value;
		else
			return true;
	}


	@Override
	public DictionaryObject getJson() {
		return document;
	}

}
