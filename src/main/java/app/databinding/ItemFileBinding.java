/*
 * Collects the views under a ConstraintLayout root: a generic View, three ImageViews, an
 * AppCompatImageView, two AppCompatTextViews, an inner ConstraintLayout and a RelativeLayout. The
 * constructor only assigns the ten references, and getRoot returns the outer root rather than
 * group or itemRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * coverView is typed only as View, so it offers just base View methods such as visibility and
   * background.
   */
  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView icBg;

  @NonNull
  public final AppCompatTextView moreRenameView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final AppCompatImageView previewView;

  @NonNull
  public final AppCompatTextView sizeTextView;

  /**
   * group is a nested ConstraintLayout, not a ConstraintLayout Group helper, so it is a real
   * container in the view tree.
   */
  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final RelativeLayout itemRoot;

  public ItemFileBinding(@NonNull ConstraintLayout rootView, @NonNull View coverView,
      @NonNull ImageView icBg, @NonNull AppCompatTextView moreRenameView,
      @NonNull ImageView moreView, @NonNull AppCompatImageView previewView,
      @NonNull AppCompatTextView sizeTextView, @NonNull ConstraintLayout group,
      @NonNull ImageView itemImage, @NonNull RelativeLayout itemRoot) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.icBg = icBg;
    this.moreRenameView = moreRenameView;
    this.moreView = moreView;
    this.previewView = previewView;
    this.sizeTextView = sizeTextView;
    this.group = group;
    this.itemImage = itemImage;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
