/*
 * Holds a LinearLayout root and seven child references supplied by the caller: a MaterialButton,
 * an ImageView, two ConstraintLayouts and three AppCompatTextViews. getRoot returns the root to
 * satisfy ViewBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class LinearCardBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final MaterialButton button;

  /**
   * Declared as the framework ImageView type rather than AppCompatImageView, so only ImageView
   * methods are visible without a cast.
   */
  @NonNull public final ImageView icon;

  /**
   * item and itemConstraintLayout are both ConstraintLayouts and adjacent parameters, so the
   * compiler cannot catch them being passed in the wrong order.
   */
  @NonNull public final ConstraintLayout item;

  @NonNull public final ConstraintLayout itemConstraintLayout;

  @NonNull public final AppCompatTextView subtitleText;

  @NonNull public final AppCompatTextView titleText;

  @NonNull public final AppCompatTextView valueText;

  public LinearCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull ImageView icon, @NonNull ConstraintLayout item,
      @NonNull ConstraintLayout itemConstraintLayout, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.item = item;
    this.itemConstraintLayout = itemConstraintLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
