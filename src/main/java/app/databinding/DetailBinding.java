/*
 * Wraps a ConstraintLayout whose children are a key text view, a title TextView, a MaterialButton
 * and two plain Views. The constructor stores each once in a public final field, and getRoot hands
 * back the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView infoKey;

  @NonNull
  public final MaterialButton infoSubmit;

  @NonNull
  public final TextView infoTitle;

  /**
   * viewDivider0 and viewSpilt0 are typed only as View, so callers get no widget-specific methods
   * from them and must cast if they need more.
   */
  @NonNull
  public final View viewDivider0;

  @NonNull
  public final View viewSpilt0;

  public DetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView infoKey,
      @NonNull MaterialButton infoSubmit, @NonNull TextView infoTitle,
      @NonNull View viewDivider0, @NonNull View viewSpilt0) {
    this.rootView = rootView;
    this.infoKey = infoKey;
    this.infoSubmit = infoSubmit;
    this.infoTitle = infoTitle;
    this.viewDivider0 = viewDivider0;
    this.viewSpilt0 = viewSpilt0;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
