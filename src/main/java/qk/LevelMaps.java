package qk;

import java.util.HashMap;

/**
 * A layout's level styles by placeholder type name and by placeholder index.
 */
public class LevelMaps {
    public final HashMap<String, LevelStyle> byName = new HashMap<>();
    public final HashMap<Integer, LevelStyle> byIndex = new HashMap<>();
}
