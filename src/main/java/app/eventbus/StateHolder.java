/*
 * Base holder pairing a coroutine scope with a map from string keys to shared flows; the map
 * starts empty and the scope is fixed at construction.
 */
package app.eventbus;

import kotlinx.coroutines.CoroutineScope;

import androidx.collection.ArrayMap;

import kotlinx.coroutines.flow.MutableSharedFlow;

import org.jetbrains.annotations.NotNull;

public abstract class StateHolder {
    @NotNull
    public final CoroutineScope scope;

    @NotNull
    public final ArrayMap<String, MutableSharedFlow<Object>> flows;

    public StateHolder(@NotNull CoroutineScope scope) {
        this.scope = scope;
        this.flows = new ArrayMap<>();
    }
}
