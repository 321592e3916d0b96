/*
 * Wraps a COS dictionary together with an int tag, and turns array values found under a given key
 * into destinations.
 */
package app.pdf.action;

import destination.ArrayDestination;
import destination.DestinationType;
import destination.FitType;
import destination.XyzType;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

public final class ActionResolver implements COSObjectable {
    public final int type;
    public final COSDictionary dictionary;

    public ActionResolver(COSDictionary dictionary, int i) {
        this.type = i;
        this.dictionary = dictionary;
    }

    public final ArrayDestination resolveArray(COSName key) {
        COSBase object = this.dictionary.getDictionaryObject(key);
        if (!(object instanceof COSArray)) {
            return null;
        }
        COSArray dictionaryArray = (COSArray) object;
        int size = dictionaryArray.size();
        DestinationType destinationType;
        // A one-element array becomes a FitType destination and a three-element array an XyzType
        // destination. A missing key, a non-array value or any other size gives null; a
        // four-element array, for example, returns null.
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

    @Override // COSObjectable
    public final COSBase getCOSObject() {
        // Every tag falls through to default, so the wrapped dictionary is returned whatever type
        // holds.
        switch (this.type) {
            default:
                return this.dictionary;
        }
    }

}
