package app.eventbus;

import jp.f0_2;

import org.jetbrains.annotations.NotNull;

/**
 * Concrete subclass with no members of its own, so the abstract holder can be instantiated.
 */
public final class ScopedStateHolder extends StateHolder {
    public ScopedStateHolder(@NotNull f0_2 scope) {
        super(scope);
    }
}
