package loader;

import java.util.List;

/**
 * Receives a loaded list, and whether anything was loaded.
 */
public interface NamedListLoader {
    void onResult(List items, boolean loaded);
}
