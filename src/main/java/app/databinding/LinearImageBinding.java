/*
 * Wraps a LinearLayout root, an AppCompatImageView and a FrameLayout given to the constructor;
 * getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

public final class LinearImageBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final AppCompatImageView imageProgress;

  /**
   * Typed as FrameLayout, while the field of the same name in ConstraintImageBinding is a
   * LinearLayout, so the two are not interchangeable.
   */
  @NonNull public final FrameLayout imageContainer;

  public LinearImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageProgress, @NonNull FrameLayout imageContainer) {
    this.rootView = rootView;
    this.imageProgress = imageProgress;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
