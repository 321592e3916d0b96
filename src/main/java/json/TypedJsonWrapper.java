package json;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSBase;

public final class TypedJsonWrapper implements Jsonable {

    public final COSDictionary json;
    /**
     * Not final: type can be reassigned after construction.
     */
    public  Class<?> type = null;


    /**
     * The no-argument form sets type to PDParentTreeValue; the other form takes type from the caller.
     */
    public TypedJsonWrapper() {
        json = new COSDictionary();
        type = com.tom_roush.pdfbox.pdmodel.documentinterchange.logicalstructure.PDParentTreeValue.class;
    }

    public TypedJsonWrapper(final COSDictionary json, final Class<? extends Jsonable> type) {
        this.json = json;
        this.type = type;
    }

    @Override
    public final COSBase getJson() {
        return json;
    }
}
