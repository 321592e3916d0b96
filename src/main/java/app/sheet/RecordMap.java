/*
 * A keyed store whose clear behaviour depends on the kind chosen at construction. Rows use kind 0,
 * putting flags under short keys and gathering Pictures in one list under key 3. Other kinds hold
 * Shapes added under consecutive integer keys and dispose them when cleared.
 */
package app.sheet;

import shape.Shape;

import image.Picture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Map wrapper for generalized storage
 * Primarily for imgs on X axis and merges on Y axis
 */
public final class RecordMap {

    public final int kind;

    public final HashMap entries;

    public RecordMap(int i) {
        kind = i;
        if (i != 1) {
            entries = new HashMap<>();
        } else {
            entries = new HashMap<>(20);
        }
    }


    /**
     * The key is the current size, so keys run 0, 1, 2 while entries are only added here; that key
     * is returned.
     */
    public final int add(Shape shape) {
        switch (kind) {
            default: {
                int size = (entries.size());
                entries.put((size), (shape));
                return size;
            }
        }
    }

    public final void clear() {
        switch (this.kind) {
            // Kind 0 only drops each picture's data and anchor; its entries stay in the map.
            case 0: {
                List imageItems = (List) this.entries.get((short) 3);
                if (imageItems != null) {
                    for (Object imageObj : imageItems) {
                        Picture image = (Picture) imageObj;
                        image.data = null;
                        image.anchor = null;
                    }
                }
                break;
            }
            // Every value must be a Shape here, since each is disposed before the map is emptied.
            default: {
                if (this.entries != null) {
                    Collection c = this.entries.values();
                    if (c != null) {
                        for (Object object : c) {
                            ((Shape) object).dispose();
                        }
                        this.entries.clear();
                    }
                }
                break;
            }
        }
    }

    /**
     * Keys are boxed as Short, so readers must look them up with Short keys, as Row does; an
     * Integer key would not match.
     */
    public final void put(Object obj, short key) {
        HashMap hashMap = this.entries;
        switch (key) {
            // Pictures accumulate in a list created on first use; any other key overwrites its
            // earlier value.
            case 3: {
                List list = (List) hashMap.get((short) 3);
                if (list == null) {
                    list = new ArrayList();
                    this.entries.put(key, list);

                }
                list.add((Picture) obj);
                break;
            }
            default: {
                this.entries.put(key, obj);
            }
        }
    }

}
