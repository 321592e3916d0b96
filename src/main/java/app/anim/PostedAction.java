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
        // posted is never cleared here, so each instance posts its callback for an animation frame
        // at most once.
        if (!posted) {
            posted = true;
            androidx.activity.b_2 callback = new androidx.activity.b_2(this, 20);
            view.postOnAnimation(callback);
        }
    }
}
