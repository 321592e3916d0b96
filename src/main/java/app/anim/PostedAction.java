package app.anim;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class PostedAction {
    public boolean posted;
    @NotNull
    public final View view;
    @NotNull
    public final Runnable action;

    public PostedAction(@NotNull View view, @NotNull Runnable action) {
        this.view = view;
        this.action = action;
    }

    public final void schedule() {
        // posted is cleared when the callback runs, so at most one callback is waiting at a time.
        if (!posted) {
            posted = true;
            Runnable callback = () -> {
                posted = false;
                action.run();
            };
            view.postOnAnimation(callback);
        }
    }
}
