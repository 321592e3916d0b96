package app.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.e0_2;

import org.jetbrains.annotations.NotNull;

public class CounterViewModel extends ViewModel {

    @NotNull
    public final e0_2<Integer> count = new e0_2<>();

    /**
     * Passes the boxed value to count without any range check.
     */
    public final void setCount(int value) {
        this.count.k(value);
    }
}
