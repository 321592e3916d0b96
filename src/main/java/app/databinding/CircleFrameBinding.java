/*
 * Wraps a FrameLayout root and the CircleView inside it as final fields set by the constructor;
 * getRoot returns the frame so it can be attached as a view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selravex.allpdf.view.ui.widget.CircleView;

public final class CircleFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleView circle;

  public CircleFrameBinding(@NonNull final FrameLayout rootView, @NonNull final CircleView circle) {
    this.rootView = rootView;
    this.circle = circle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
