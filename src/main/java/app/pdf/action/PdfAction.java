package app.pdf.action;

import encoding.Dictionary;
import encoding.DictionaryObject;
import encoding.Key;
import json.HasDictionary;

public abstract class PdfAction implements HasDictionary {
    public final Dictionary dictionary;

    /**
     * A new action starts with Type set to Action. Wrapping an existing dictionary adds nothing to
     * it.
     */
    public PdfAction() {
        this.dictionary = new Dictionary();
        this.dictionary.setName(Key.TYPE, "Action");
    }

    public PdfAction(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override // json.HasDictionary
    public final DictionaryObject getDictionary() {
        return this.dictionary;
    }
}
