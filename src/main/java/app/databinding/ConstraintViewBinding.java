/*
 * Pairs a ConstraintLayout root with one plain View supplied to the constructor; getRoot returns
 * the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintViewBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Typed only as View, so no subclass API is exposed through this field.
   */
  @NonNull public final View viewSplitDivider;

  public ConstraintViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewSplitDivider) {
    this.rootView = rootView;
    this.viewSplitDivider = viewSplitDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
