/*
 * Binds a ConstraintLayout root to eight children: an inner ConstraintLayout, two RelativeLayouts
 * and five AppCompatTextViews. The static bind looks up each child by id in a fixed order and
 * builds the binding only when all are found. The first id that finds nothing is turned into its
 * resource name and thrown in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selravex.allpdf.R;

import androidx.viewbinding.ViewBindings;

public final class ToolbarPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout colorsLayout;

  @NonNull
  public final RelativeLayout eraserLayout;

  @NonNull
  public final RelativeLayout layoutPaintPx;

  @NonNull
  public final AppCompatTextView offsetLeftView;

  @NonNull
  public final AppCompatTextView offsetTopView;

  @NonNull
  public final AppCompatTextView offsetRightView;

  @NonNull
  public final AppCompatTextView offsetBottomView;

  @NonNull
  public final AppCompatTextView paintSizeTextView;

  public ToolbarPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout colorsLayout, @NonNull RelativeLayout eraserLayout,
      @NonNull RelativeLayout layoutPaintPx, @NonNull AppCompatTextView offsetLeftView,
      @NonNull AppCompatTextView offsetTopView, @NonNull AppCompatTextView offsetRightView,
      @NonNull AppCompatTextView offsetBottomView, @NonNull AppCompatTextView paintSizeTextView) {
    this.rootView = rootView;
    this.colorsLayout = colorsLayout;
    this.eraserLayout = eraserLayout;
    this.layoutPaintPx = layoutPaintPx;
    this.offsetLeftView = offsetLeftView;
    this.offsetTopView = offsetTopView;
    this.offsetRightView = offsetRightView;
    this.offsetBottomView = offsetBottomView;
    this.paintSizeTextView = paintSizeTextView;
  }

  /**
   * Assumes rootView is this panel's ConstraintLayout root; the final cast throws
   * ClassCastException otherwise, even when all the children are present.
   */
  @NonNull
  public static ToolbarPanelBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labeled block lets each failed lookup break straight to the shared error code after it,
    // while id still holds the id that failed. For example, if colorsLayout and eraserLayout are
    // found but layout_paint_px is not, id equals R.id.layout_paint_px at the break, so the
    // message names that resource.
    missingId: {
      id = R.id.colorsLayout;
      // findChildViewById searches below rootView for the id. The cast is unchecked, so a view of
      // another type carrying this id throws ClassCastException.
      ConstraintLayout colorsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorsLayout == null) {
        break missingId;
      }

      id = R.id.eraserLayout;
      RelativeLayout eraserLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (eraserLayout == null) {
        break missingId;
      }

      id = R.id.layout_paint_px;
      RelativeLayout layoutPaintPx = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPaintPx == null) {
        break missingId;
      }

      id = R.id.offsetLeftView;
      AppCompatTextView offsetLeftView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (offsetLeftView == null) {
        break missingId;
      }

      id = R.id.offsetTopView;
      AppCompatTextView offsetTopView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (offsetTopView == null) {
        break missingId;
      }

      id = R.id.offsetRightView;
      AppCompatTextView offsetRightView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (offsetRightView == null) {
        break missingId;
      }

      id = R.id.offsetBottomView;
      AppCompatTextView offsetBottomView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (offsetBottomView == null) {
        break missingId;
      }

      id = R.id.paint_size_tv;
      AppCompatTextView paintSizeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paintSizeTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null, so every field of the binding is
      // filled.
      return new ToolbarPanelBinding((ConstraintLayout) rootView, colorsLayout, eraserLayout,
          layoutPaintPx, offsetLeftView, offsetTopView, offsetRightView, offsetBottomView,
          paintSizeTextView);
    }
    // Only a break reaches here, since the success path returns inside the block; getResourceName
    // gives the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
