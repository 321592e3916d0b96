/*
 * Gives direct access to a LinearLayout root holding two MaterialButtons and two
 * AppCompatTextViews. The constructor only assigns the five references, and getRoot returns the
 * root as a View for whoever attaches it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final AppCompatTextView dialogMessageView;

  @NonNull
  public final AppCompatTextView dialogTv;

  /**
   * Does no lookup or checking of its own; callers must supply views already found in the inflated
   * tree, matching the non-null annotations.
   */
  public DialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnOk, @NonNull AppCompatTextView dialogMessageView,
      @NonNull AppCompatTextView dialogTv) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dialogMessageView = dialogMessageView;
    this.dialogTv = dialogTv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
