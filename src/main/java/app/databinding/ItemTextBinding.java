/*
 * Keeps a ConstraintLayout root with two TextViews, textBtn and textInfo, and one
 * AppCompatImageView, all set by the constructor. getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * textBtn is typed as TextView rather than as a button class, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView textBtn;

  @NonNull
  public final AppCompatImageView textImage;

  @NonNull
  public final TextView textInfo;

  public ItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textBtn,
      @NonNull AppCompatImageView textImage, @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.textBtn = textBtn;
    this.textImage = textImage;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
