package app.pdf.action;

import destination.ArrayDestination;
import destination.DestinationType;
import destination.FitType;
import destination.XyzType;
import encoding.Dictionary;
import encoding.DictionaryArray;
import encoding.DictionaryObject;
import encoding.Key;
import json.Jsonable;

public final class ActionResolver implements Jsonable {
    public final int type;
    public final Dictionary dictionary;

    public ActionResolver(Dictionary dictionary, int i) {
        this.type = i;
        this.dictionary = dictionary;
    }

    public final ArrayDestination resolveArray(Key key) {
        DictionaryObject object = this.dictionary.getDictionaryObject(key);
        // Returns null unless the key holds an array. Size 1 maps to Fit and size 3 to XYZ, and
        // every other size gives null.
        if (!(object instanceof DictionaryArray)) {
            return null;
        }
        DictionaryArray dictionaryArray = (DictionaryArray) object;
        int size = dictionaryArray.size();
        DestinationType destinationType;
        if (size != 1) {
            if (size != 3) {
                return null;
            }
            destinationType = XyzType.INSTANCE;
        } else {
            destinationType = FitType.INSTANCE;
        }
        return new ArrayDestination(dictionaryArray, destinationType);
    }

    @Override // json.Jsonable
    public final DictionaryObject getJson() {
        // Every type value returns the wrapped dictionary unchanged.
        switch (this.type) {
            default:
                return this.dictionary;
        }
    }

}
