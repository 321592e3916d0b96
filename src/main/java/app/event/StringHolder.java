/*
 * Immutable holder for one non-null string set at construction.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class StringHolder {
    @NotNull
    public final String value;

    public StringHolder(@NotNull String value) {
        this.value = value;
    }
}
