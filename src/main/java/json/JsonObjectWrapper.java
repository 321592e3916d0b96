/*
 * Wraps a single COSDictionary, either a new empty one or one passed in, as a Jsonable. Equality
 * and hashing go through the dictionary, so two wrappers over equal dictionaries are equal.
 */
package json;

import com.tom_roush.pdfbox.cos.COSDictionary;

public class JsonObjectWrapper implements Jsonable {

    private final COSDictionary json;

    public JsonObjectWrapper() {
        json = new COSDictionary();
    }

    public JsonObjectWrapper(COSDictionary json) {
        // The given dictionary is kept by reference, so later changes made through either
        // reference show up through getJson.
        this.json = json;
    }

    @Override
    public COSDictionary getJson() {
        return json;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj instanceof JsonObjectWrapper)) {
            JsonObjectWrapper other = (JsonObjectWrapper) obj;
            return json.equals(other.json);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {

        return json.hashCode();
    }

}
