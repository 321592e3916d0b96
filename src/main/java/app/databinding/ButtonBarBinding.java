/*
 * Holds typed references to a LinearLayout root and one MaterialButton so callers can reach them
 * directly; the constructor stores both, and getRoot hands the root back as a plain View.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  public ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
