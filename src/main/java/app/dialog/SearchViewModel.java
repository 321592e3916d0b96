/*
 * View model for a search dialog whose observable fields all start non-null: loading as false, and
 * keyword, description and hint as empty strings.
 */
package app.dialog;

import androidx.lifecycle.MutableLiveData;

import app.base.CounterViewModel;

import org.jetbrains.annotations.NotNull;

public final class SearchViewModel extends CounterViewModel {
   @NotNull
   public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
   @NotNull
   public final MutableLiveData<String> keyword = new MutableLiveData<>("");
   @NotNull
   public final MutableLiveData<String> description = new MutableLiveData<>("");
   @NotNull
   public final MutableLiveData<String> hint = new MutableLiveData<>("");
}
