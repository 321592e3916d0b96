package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravex.allpdf.R;

/**
 * The home selection-mode bottom bar: merge to PDF, share and delete.
 */
public final class SelectionBottomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView pdfAction;

  @NonNull
  public final AppCompatTextView firstAction;

  @NonNull
  public final AppCompatTextView secondAction;

  public SelectionBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView pdfAction, @NonNull AppCompatTextView firstAction,
      @NonNull AppCompatTextView secondAction) {
    this.rootView = rootView;
    this.pdfAction = pdfAction;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static SelectionBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.favorites_select_menu_merge;
      AppCompatTextView pdfAction = ViewBindings.findChildViewById(rootView, id);
      if (pdfAction == null) {
        break missingId;
      }

      id = R.id.favorites_select_menu_share;
      AppCompatTextView firstAction = ViewBindings.findChildViewById(rootView, id);
      if (firstAction == null) {
        break missingId;
      }

      id = R.id.favorites_select_menu_delete;
      AppCompatTextView secondAction = ViewBindings.findChildViewById(rootView, id);
      if (secondAction == null) {
        break missingId;
      }

      return new SelectionBottomBarBinding((LinearLayout) rootView, pdfAction, firstAction,
          secondAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
