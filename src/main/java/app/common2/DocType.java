/*
 * Document categories, each pairing a numeric code with a string resource for its label; OTHER
 * uses code -1 and resource 0.
 */
package app.common2;

import com.selravex.allpdf.R;

public enum DocType {
    PDF(0, R.string.pdf_document),
    WORD(1, R.string.word_document),
    EXCEL(2, R.string.excel_document),
    PPT(3, R.string.ppt_document),
    OTHER(-1, 0);

    public final int code;
    public final int labelRes;

    DocType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }
}
