/*
 * Keeps a ConstraintLayout root together with one AppCompatImageView and two AppCompatTextViews
 * supplied by the caller; getRoot returns that root as a plain View.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImageTextBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView iconImage;

  @NonNull public final AppCompatTextView subText;

  @NonNull public final AppCompatTextView titleText;

  public ConstraintImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView subText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.subText = subText;
    this.titleText = titleText;
  }

  /**
   * Callers that need ConstraintLayout methods should read the public rootView field, since this
   * override widens the type to View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
