/*
 * Holds final references to a ConstraintLayout root and three children, two MaterialButtons and an
 * AppCompatImageView, which the caller finds and passes to the constructor; getRoot hands back the
 * root for the ViewBinding contract.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ConstraintButtonsBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton negativeButton;

  @NonNull public final MaterialButton positiveButton;

  @NonNull public final AppCompatImageView icon;

  public ConstraintButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton,
      @NonNull AppCompatImageView icon) {
    // The @NonNull marks are lint hints only; nothing here checks the arguments, so a null is
    // stored as given.
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
