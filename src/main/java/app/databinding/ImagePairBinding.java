/*
 * Stores a ConstraintLayout root and two ImageViews, imageView1 and view2, as given to the
 * constructor; getRoot exposes the root as a View.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView1;

  /**
   * Typed as ImageView, like imageView1, so image setters work on it without a cast.
   */
  @NonNull
  public final ImageView view2;

  public ImagePairBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView view2) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
