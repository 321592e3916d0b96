/*
 * Gathers a ConstraintLayout root with two MaterialButtons, an icon, two frame containers and a
 * recycler list, each final and set once by the constructor; getRoot returns the root as a View.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class TwoButtonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final FrameLayout rightContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both buttons and both containers share a type and bind by position. Swapping primaryButton
   * with secondaryButton, or leftContainer with rightContainer, at the call site compiles but
   * binds the wrong views.
   */
  public TwoButtonListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton primaryButton, @NonNull final MaterialButton secondaryButton,
      @NonNull final AppCompatImageView icon, @NonNull final FrameLayout leftContainer,
      @NonNull final FrameLayout rightContainer, @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.icon = icon;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
