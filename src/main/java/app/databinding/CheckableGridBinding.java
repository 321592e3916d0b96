/*
 * Gathers the views of a layout rooted in a ConstraintLayout: five CheckableImageView fields, a
 * LinearLayout bar, a recycler list and a divider view. The constructor stores each reference
 * unchanged and getRoot returns the ConstraintLayout, so callers work on the views through these
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selravex.allpdf.view.ui.widget.CheckableImageView;

public final class CheckableGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckableImageView firstIcon;

  @NonNull
  public final CheckableImageView secondIcon;

  @NonNull
  public final CheckableImageView thirdIcon;

  @NonNull
  public final CheckableImageView fourthIcon;

  @NonNull
  public final CheckableImageView fifthIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  /**
   * The five icons share one type and are matched by position, first through fifth, so the
   * argument order at the call site decides which view each field holds.
   */
  public CheckableGridBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CheckableImageView firstIcon,
      @NonNull final CheckableImageView secondIcon,
      @NonNull final CheckableImageView thirdIcon,
      @NonNull final CheckableImageView fourthIcon,
      @NonNull final CheckableImageView fifthIcon,
      @NonNull final LinearLayout bottomBar,
      @NonNull final RecyclerView recyclerView,
      @NonNull final View divider) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.bottomBar = bottomBar;
    this.recyclerView = recyclerView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
