/*
 * Binds a LinearLayout row holding an image view, a MaterialButton and a TextView. The constructor
 * assigns all four references, and getRoot returns the row.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ItemActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageButton;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final TextView textView;

  /**
   * Only stores references; the views must already be the children found in the inflated layout,
   * since nothing here checks them.
   */
  public ItemActionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imageButton,
      @NonNull MaterialButton materialButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.materialButton = materialButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
