/*
 * Bundles a ConstraintLayout root with one image view and two MaterialButtons. All are passed in
 * ready-made to the constructor and kept in public final fields for direct access.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton matButton;

  @NonNull
  public final MaterialButton matFullButton;

  public ButtonPanelBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull MaterialButton matButton, @NonNull MaterialButton matFullButton) {
    this.rootView = rootView;
    this.image = image;
    this.matButton = matButton;
    this.matFullButton = matFullButton;
  }

  /**
   * Returns the same ConstraintLayout stored at construction, widened to View as the ViewBinding
   * contract requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
