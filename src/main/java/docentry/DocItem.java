/*
 * Pairs a document record with the text shown for it. selected is the only mutable field and
 * starts false.
 */
package docentry;

import com.selravex.allpdf.view.db.data.DocEntity;

import org.jetbrains.annotations.NotNull;

public class DocItem {

    @NotNull
    public final DocEntity entity;

    @NotNull
    public final CharSequence label;
    public boolean selected;

    public DocItem(@NotNull DocEntity entity, @NotNull CharSequence label) {
        this.entity = entity;
        this.label = label;
    }
}
