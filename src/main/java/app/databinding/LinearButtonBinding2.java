/*
 * Keeps a LinearLayout root with its MaterialButton and text label as final fields set by the
 * constructor; getRoot returns the LinearLayout so the pair can be added to a parent or set as
 * content.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class LinearButtonBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatTextView label;

  public LinearButtonBinding2(@NonNull final LinearLayout rootView,
      @NonNull final MaterialButton button, @NonNull final AppCompatTextView label) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
