/*
 * Holds a ConstraintLayout root, an inner ConstraintLayout named item and two text views for a key
 * and a value, each assigned once by the constructor. getRoot returns the outer root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held alongside rootView so the inner layout can be reached without searching the tree.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final AppCompatTextView textViewKey;

  @NonNull
  public final AppCompatTextView textViewValue;

  public ItemPairBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout item,
      @NonNull AppCompatTextView textViewKey, @NonNull AppCompatTextView textViewValue) {
    this.rootView = rootView;
    this.item = item;
    this.textViewKey = textViewKey;
    this.textViewValue = textViewValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
