package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selravex.allpdf.R;

/**
 * The home selection-mode top bar: a done button and the select-all toggle.
 */
public final class SelectionTopBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final AppCompatImageView ivSelectAll;

  public SelectionTopBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDone,
      @NonNull AppCompatImageView ivSelectAll) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ivSelectAll = ivSelectAll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static SelectionTopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.positiveButton;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.favorites_select_memu_all;
      AppCompatImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      return new SelectionTopBarBinding((LinearLayout) rootView, btnDone, ivSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
