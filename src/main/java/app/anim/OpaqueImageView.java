/*
 * An image view that keeps the activity it was created with in a public field and always reports
 * itself opaque, so Android can treat it as fully covering its bounds.
 */
package app.anim;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import org.jetbrains.annotations.NotNull;

public final class OpaqueImageView extends AppCompatImageView
{
    @NotNull
    public final Context context;

    public OpaqueImageView(@NotNull androidx.fragment.app.FragmentActivity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public final boolean isOpaque() {
        return true;
    }
}
