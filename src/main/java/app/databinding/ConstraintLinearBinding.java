/*
 * Pairs a ConstraintLayout root with a single LinearLayout child, both supplied by the caller, and
 * returns the root from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintLinearBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final LinearLayout containerItemOptionDeleteImage;

  public ConstraintLinearBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerItemOptionDeleteImage) {
    // Nothing checks that the LinearLayout sits inside rootView; the caller must pass views that
    // belong together.
    this.rootView = rootView;
    this.containerItemOptionDeleteImage = containerItemOptionDeleteImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
