/*
 * Keeps a LinearLayout root, a MaterialButton and two AppCompatTextViews supplied by the caller,
 * and returns the root from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class LinearButtonTextBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final MaterialButton copyAll;

  @NonNull public final AppCompatTextView item1;

  @NonNull public final AppCompatTextView item2;

  /**
   * item1 and item2 have the same type and sit next to each other in the parameter list, so a
   * swapped pair compiles unnoticed.
   */
  public LinearButtonTextBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton copyAll,
      @NonNull AppCompatTextView item1, @NonNull AppCompatTextView item2) {
    this.rootView = rootView;
    this.copyAll = copyAll;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
