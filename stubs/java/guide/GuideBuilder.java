// Stands in for the newbie-guide overlay library (not served here): the builder of a guide shown over an
// activity, one page after another.
package guide;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import highlight.GuidePage;

public final class GuideBuilder {
    @Nullable
    public final Activity activity;
    @Nullable
    public final Fragment fragment;
    public final List<GuidePage> pages = new ArrayList<>();

    public GuideBuilder(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }
}
