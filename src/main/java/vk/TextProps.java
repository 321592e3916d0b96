package vk;

import java.util.HashMap;

/**
 * Text and paragraph properties by key: run keys are small numbers (1 size, 2 bold, 3 font index,
 * 4 italic, 5 colour), paragraph keys start at 4096 (4097 left indent, 4098 left margin, 4099
 * right margin, 4100/4101 space before/after, 4102 alignment, 4104 first-line indent, 4105/4106
 * line spacing and its kind, 4110 bullet colour).
 */
public class TextProps {
    public final HashMap<Short, Integer> values = new HashMap<>();

    public void put(int value, short key) {
        values.put(key, value);
    }

    /** The value under key, or Integer.MIN_VALUE when it is not set. */
    public int find(boolean exact, short key) {
        Integer value = values.get(key);
        return value == null ? Integer.MIN_VALUE : value;
    }
}
