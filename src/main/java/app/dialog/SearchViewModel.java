package app.dialog;

import androidx.lifecycle.e0_2;

import app.base.CounterViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Every field starts non-null: loading is false and the strings are empty.
 */
public final class SearchViewModel extends CounterViewModel {
   @NotNull
   public final e0_2<Boolean> loading = new e0_2<>(Boolean.FALSE);
   @NotNull
   public final e0_2<String> keyword = new e0_2<>("");
   @NotNull
   public final e0_2<String> description = new e0_2<>("");
   @NotNull
   public final e0_2<String> hint = new e0_2<>("");
}
