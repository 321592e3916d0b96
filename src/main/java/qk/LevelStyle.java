package qk;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * The style index of each list level (1-based) of a placeholder, and the font name of each level.
 */
public class LevelStyle {
    public final HashMap<Integer, Integer> levels = new HashMap<>();
    public Hashtable<Integer, String> fontNames;

    /** The style index for the level, or -1. */
    public int levelFor(int level) {
        Integer index = levels.get(level);
        return index == null ? -1 : index;
    }
}
