/*
 * Holds a FrameLayout root and two FrameLayout children passed in by the caller, exposing the root
 * through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FramePairBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  @NonNull public final FrameLayout fragmentContainer;

  @NonNull public final FrameLayout fullscreenContainer;

  public FramePairBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout fullscreenContainer) {
    this.rootView = rootView;
    // Both children share the FrameLayout type, so only argument order tells them apart; swapped
    // arguments still compile.
    this.fragmentContainer = fragmentContainer;
    this.fullscreenContainer = fullscreenContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
