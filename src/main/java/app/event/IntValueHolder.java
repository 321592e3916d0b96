/*
 * Immutable wrapper around one int value set once in the constructor.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class IntValueHolder {
    @NotNull
    public final int value;

    public IntValueHolder(@NotNull int value) {
        this.value = value;
    }
}
