package json;

import encoding.Dictionary;
import encoding.DictionaryObject;

import writer.JsonWriter;

/**
 * Subclasses supply the writer and the per-item conversion. The dictionary is fixed at
 * construction.
 */
public abstract class JsonWrapper <T extends Jsonable> implements Jsonable {

    public final Dictionary json;

    public JsonWrapper() {
        json = new Dictionary();
    }

    public JsonWrapper(Dictionary json) {
        this.json = json;
    }

    @Override
    public final DictionaryObject getJson() {
        return json;
    }

    public abstract JsonWriter createWriter(Dictionary value);

    public abstract T fromJsonItem(DictionaryObject object);
}
