package json;

import encoding.Dictionary;
import encoding.DictionaryObject;

public final class TypedJsonWrapper implements Jsonable {

    public final Dictionary json;
    /**
     * Not final: type can be reassigned after construction.
     */
    public  Class<? extends Jsonable> type = null;


    /**
     * The no-argument form sets type to f_2; the other form takes type from the caller.
     */
    public TypedJsonWrapper() {
        json = new Dictionary();
        type = com.tom_roush.pdfbox.pdmodel.documentinterchange.logicalstructure.f_2.class;
    }

    public TypedJsonWrapper(final Dictionary json, final Class<? extends Jsonable> type) {
        this.json = json;
        this.type = type;
    }

    @Override
    public final DictionaryObject getJson() {
        return json;
    }
}
