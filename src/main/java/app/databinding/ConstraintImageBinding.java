/*
 * Bundles a ConstraintLayout root with an AppCompatImageView and a LinearLayout, all handed in by
 * the caller, and exposes the root through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView previewImage;

  @NonNull public final LinearLayout imageContainer;

  public ConstraintImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView previewImage, @NonNull LinearLayout imageContainer) {
    // The fields are final and set only here, so the binding keeps these exact view instances for
    // its whole life.
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
