package app.editor;

import androidx.lifecycle.e0_2;

import app.base.CounterViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog state: loading starts FALSE, message starts empty and busy starts false.
 */
public final class DialogViewModel extends CounterViewModel {
    @NotNull
    public final e0_2<Boolean> loading = new e0_2<>(Boolean.FALSE);
    @NotNull
    public final e0_2<String> message = new e0_2<>("");
    public boolean busy;
}
