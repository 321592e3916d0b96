/*
 * Base for Jsonable types backed by a COSDictionary. Subclasses decide how a dictionary becomes a
 * new wrapper and how one COSBase item becomes a T.
 */
package json;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSBase;


public abstract class JsonWrapper <T extends Jsonable> implements Jsonable {

    public final COSDictionary json;

    public JsonWrapper() {
        json = new COSDictionary();
    }

    public JsonWrapper(COSDictionary json) {
        this.json = json;
    }

    /**
     * Final, so no subclass can change which object is exposed.
     */
    @Override
    public final COSBase getJson() {
        return json;
    }

    public abstract JsonWrapper<T> createWriter(COSDictionary value);

    public abstract T fromJsonItem(COSBase object);
}
