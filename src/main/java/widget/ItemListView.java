package widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view showing a list of items; setting new items redraws it.
 */
public class ItemListView extends View {
    public final List<Object> items = new ArrayList<>();

    public ItemListView(Context context) {
        super(context);
    }

    public void setItems(List list) {
        items.clear();
        items.addAll(list);
        invalidate();
    }
}
