package vk;

import java.util.HashMap;

/**
 * The text styles of the open document by index; DEFAULT is the shared table.
 */
public class StyleTable {
    public static final StyleTable DEFAULT = new StyleTable();
    public final HashMap<Integer, StyleEntry> entries = new HashMap<>();

    /** The style under index, or null. */
    public StyleEntry lookup(int index) {
        return entries.get(index);
    }
}
