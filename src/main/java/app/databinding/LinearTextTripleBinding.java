/*
 * Holds a LinearLayout root and three AppCompatTextViews supplied by the caller, returning the
 * root from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextTripleBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final AppCompatTextView body;

  @NonNull public final AppCompatTextView header;

  @NonNull public final AppCompatTextView type;

  /**
   * The three text views share one type, so callers must pass them as body, header, type; any
   * other order still compiles.
   */
  public LinearTextTripleBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView body,
      @NonNull AppCompatTextView header, @NonNull AppCompatTextView type) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.type = type;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
