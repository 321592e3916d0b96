/*
 * Concrete StateHolder with no additions; it only passes the coroutine scope to the base
 * constructor.
 */
package app.eventbus;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class ScopedStateHolder extends StateHolder {
    public ScopedStateHolder(@NotNull CoroutineScope scope) {
        super(scope);
    }
}
