/*
 * Pairs a LinearLayout root with a MaterialButton and an AppCompatImageView from the caller, and
 * returns the root from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class LinearIconButtonBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final MaterialButton actionEdit;

  @NonNull public final AppCompatImageView imageMagicWand;

  public LinearIconButtonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionEdit, @NonNull AppCompatImageView imageMagicWand) {
    // All three fields are final, so the binding points at these same views for as long as it
    // lives.
    this.rootView = rootView;
    this.actionEdit = actionEdit;
    this.imageMagicWand = imageMagicWand;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
