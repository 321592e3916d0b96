/*
 * Pairs a FrameLayout root with one nested FrameLayout, frameTopSplitter, both stored by the
 * constructor. getRoot returns the outer layout, not the nested one.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameSplitBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameTopSplitter;

  public FrameSplitBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameTopSplitter) {
    this.rootView = rootView;
    this.frameTopSplitter = frameTopSplitter;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
