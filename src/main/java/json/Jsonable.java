/*
 * Implemented by any type that can expose its backing state as a PDFBox COSBase object.
 */
package json;

import com.tom_roush.pdfbox.cos.COSBase;

public interface Jsonable {

    public COSBase getJson();
}
