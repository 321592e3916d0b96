/*
 * Keeps the views of a layout rooted in a ConstraintLayout as final fields set once by the
 * constructor: a button, an icon, a frame container, a recycler list and a text label. Callers
 * reach each view through these fields instead of searching by id, and getRoot returns the
 * ConstraintLayout typed as a plain View.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView label;

  public ButtonListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton button, @NonNull final AppCompatImageView icon,
      @NonNull final FrameLayout container, @NonNull final RecyclerView recyclerView,
      @NonNull final TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.container = container;
    this.recyclerView = recyclerView;
    this.label = label;
  }

  /**
   * Required by ViewBinding; callers that need ConstraintLayout methods use rootView rather than
   * casting this result.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
