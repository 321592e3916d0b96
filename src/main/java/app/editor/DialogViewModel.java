/*
 * View model state for a dialog: a loading flag that starts false, a message that starts empty,
 * and a plain busy flag.
 */
package app.editor;

import androidx.lifecycle.MutableLiveData;

import app.base.CounterViewModel;

import org.jetbrains.annotations.NotNull;

public final class DialogViewModel extends CounterViewModel {
    @NotNull
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    @NotNull
    public final MutableLiveData<String> message = new MutableLiveData<>("");
    public boolean busy;
}
