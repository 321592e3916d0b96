/*
 * Holds direct references to the views of one inflated layout rooted in a ConstraintLayout: a
 * button, two image views, two frame containers and a recycler list. The constructor only stores
 * the references it is given, so the caller must already have found and cast each view. getRoot
 * hands back the root for attaching to a window or parent.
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

public final class ButtonImagesListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final FrameLayout rightContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments are matched by position, and both icons and both containers share a type. Swapping
   * them at the call site still compiles but binds the wrong views.
   */
  public ButtonImagesListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton button, @NonNull final AppCompatImageView firstIcon,
      @NonNull final AppCompatImageView secondIcon, @NonNull final FrameLayout leftContainer,
      @NonNull final FrameLayout rightContainer, @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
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
