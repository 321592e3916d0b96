/*
 * Holds an integer count in LiveData, and setCount publishes it with setValue, so calls must come
 * from the main thread.
 */
package app.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public class CounterViewModel extends ViewModel {

    @NotNull
    public final MutableLiveData<Integer> count = new MutableLiveData<>();

    public final void setCount(int value) {
        this.count.setValue(value);
    }
}
