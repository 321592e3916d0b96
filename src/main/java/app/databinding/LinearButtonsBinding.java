/*
 * Groups a LinearLayout root with two MaterialButtons, a nested TextImageTextBinding and an
 * AppCompatTextView, all handed to the constructor; getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class LinearButtonsBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final MaterialButton cancelButton;

  @NonNull public final MaterialButton confirmButton;

  /**
   * This is a nested binding object rather than a view, so the header's own views are reached
   * through its fields.
   */
  @NonNull public final TextImageTextBinding header;

  @NonNull public final AppCompatTextView messageText;

  public LinearButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull TextImageTextBinding header, @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.header = header;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
