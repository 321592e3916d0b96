/*
 * Mutable holder for a named task. liveData starts at 0, state at 1 and message empty, and callers
 * update them later.
 */
package app.common2;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public final class TaskState {

    @NotNull
    public final String name;
    @NotNull
    public final MutableLiveData<Integer> liveData;
    public int state;
    @NotNull
    public String message;

    public TaskState(String name) {
        super();
        this.name = name;
        this.liveData = new MutableLiveData<>(0);
        this.state = 1;
        this.message = "";
    }

    public TaskState() {
        // Always throws a NullPointerException, so a name must be given.
        throw null;
    }
}
