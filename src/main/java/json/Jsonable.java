package json;

import encoding.DictionaryObject;

public interface Jsonable {

    /**
     * Supplies the encoded form that JsonMap.put stores into its dictionary.
     */
    public DictionaryObject getJson();
}
