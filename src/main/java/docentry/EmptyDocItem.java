/*
 * A single shared placeholder item whose record has zero numbers, empty strings and type OTHER,
 * with an empty label.
 */
package docentry;

import com.selravex.allpdf.view.db.data.DocEntity;

import org.jetbrains.annotations.NotNull;

public final class EmptyDocItem extends DocItem {

    @NotNull
    public static final EmptyDocItem EMPTY = new EmptyDocItem();

    public EmptyDocItem() {
        super(new DocEntity(0L, "", "", 0L, 0L, 0L, "OTHER", null, 0, 0L, 0, false, 0, 0L, 0, 0L, false, null, 0, 0L), "");
    }
}
