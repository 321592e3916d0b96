package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds a ConstraintLayout card root with two AppCompatImageViews, one ShapeableImageView and four
 * AppCompatTextViews, each assigned once by the constructor. Callers fill the text and images
 * through these fields, and getRoot returns the root to attach.
 */
public final class ItemCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cardImage;

  /**
   * A ShapeableImageView from Material Components, so this image can take a shape appearance such
   * as rounded corners, unlike the two plain image views.
   */
  @NonNull
  public final ShapeableImageView cardSelectImage;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatTextView itemInfo;

  @NonNull
  public final AppCompatTextView itemSizeTitle;

  @NonNull
  public final AppCompatTextView itemText;

  @NonNull
  public final AppCompatTextView itemTitle;

  /**
   * Arguments are assigned by position; swapping two of the same-typed text views here would
   * compile but bind the wrong views.
   */
  public ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView cardImage,
      @NonNull ShapeableImageView cardSelectImage, @NonNull AppCompatImageView ivInfo,
      @NonNull AppCompatTextView itemInfo, @NonNull AppCompatTextView itemSizeTitle,
      @NonNull AppCompatTextView itemText, @NonNull AppCompatTextView itemTitle) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardSelectImage = cardSelectImage;
    this.ivInfo = ivInfo;
    this.itemInfo = itemInfo;
    this.itemSizeTitle = itemSizeTitle;
    this.itemText = itemText;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
