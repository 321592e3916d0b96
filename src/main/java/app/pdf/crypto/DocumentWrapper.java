package app.pdf.crypto;

import encoding.Dictionary;
import encoding.DictionaryObject;

import json.Jsonable;

public final class DocumentWrapper implements Jsonable {
	public Dictionary dictionary = null;
	
	public DocumentWrapper(Dictionary dictionary) {
		this.dictionary = dictionary;
	}

	@Override
	public DictionaryObject getJson() {
		// Returns the wrapped instance itself, so edits affect the source dictionary.
		return dictionary;
	}
}
