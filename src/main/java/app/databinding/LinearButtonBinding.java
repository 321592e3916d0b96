/*
 * Pairs a LinearLayout root with one MaterialButton, both given to the constructor, and returns
 * the root from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class LinearButtonBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final MaterialButton tutorialButton;

  public LinearButtonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton tutorialButton) {
    this.rootView = rootView;
    this.tutorialButton = tutorialButton;
  }

  /**
   * Returns the stored root widened to View; the public field keeps the LinearLayout type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
