package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the permission header included at the top of the home file list: its ConstraintLayout
 * root and the content line. The fragment finds the views and builds it.
 */
public final class IncludedHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View headerContent;

  public IncludedHeaderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View headerContent) {
    this.rootView = rootView;
    this.headerContent = headerContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
