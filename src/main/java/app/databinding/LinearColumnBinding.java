/*
 * Stores the views of a layout rooted in a FrameLayout as final fields set at construction: five
 * LinearLayout rows, a divider, an icon and a recycler list. getRoot returns the frame, and
 * callers reach each row or the list through its field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LinearColumnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The five rows share one type, and the divider sits between secondRow and thirdRow in the
   * argument list. Keeping the call site in this exact order decides which row each field holds.
   */
  public LinearColumnBinding(@NonNull final FrameLayout rootView,
      @NonNull final LinearLayout firstRow, @NonNull final LinearLayout secondRow,
      @NonNull final View divider, @NonNull final LinearLayout thirdRow,
      @NonNull final LinearLayout fourthRow, @NonNull final LinearLayout fifthRow,
      @NonNull final AppCompatImageView icon, @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.divider = divider;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.icon = icon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
