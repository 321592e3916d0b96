/*
 * Reports the outcome of a load as the loaded items, an empty result, or a failure.
 */
package callback;

import java.util.List;

import model.ItemRef;

public interface ResultCallback {
    void onItemsLoaded(List<ItemRef> items);
    void onEmpty();
    void onFailure();
}
