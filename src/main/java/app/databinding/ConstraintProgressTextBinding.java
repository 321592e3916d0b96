/*
 * Wraps a ConstraintLayout root, a ProgressBar and an AppCompatTextView given by the caller, with
 * getRoot returning the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintProgressTextBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * This is a plain ProgressBar, not the LinearProgressIndicator that the field of the same name
   * holds in ConstraintProgressBinding.
   */
  @NonNull public final ProgressBar progressIndicator;

  @NonNull public final AppCompatTextView statusText;

  public ConstraintProgressTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressIndicator, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
