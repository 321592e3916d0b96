/*
 * Groups a ConstraintLayout root with four views passed in by the caller: an AppCompatImageView, a
 * SubsamplingScaleImageView, a ProgressBar and an AppCompatTextView. getRoot returns the root, so
 * the binding can stand in wherever a ViewBinding is expected.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImageViewerBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView icImageErrorLoad;

  /**
   * Typed as SubsamplingScaleImageView itself rather than a base view class, so that class's own
   * API is reachable without a cast.
   */
  @NonNull public final SubsamplingScaleImageView imageViewer;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final AppCompatTextView textMessage;

  public ConstraintImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icImageErrorLoad,
      @NonNull SubsamplingScaleImageView imageViewer, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView textMessage) {
    this.rootView = rootView;
    this.icImageErrorLoad = icImageErrorLoad;
    this.imageViewer = imageViewer;
    this.progressBar = progressBar;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
