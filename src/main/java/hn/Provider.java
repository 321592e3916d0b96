package hn;

import java.util.List;

import kotlin.reflect.KProperty;

/**
 * Provides a scope whose items are read lazily; PROPERTIES are its delegated properties.
 */
public interface Provider {
    KProperty<Object>[] PROPERTIES = new KProperty[0];

    Scope getScope();

    interface Scope {
        List<Object> getItems();
    }
}
