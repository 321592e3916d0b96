/*
 * Holds a ConstraintLayout root and ten child references passed to the constructor: four
 * AppCompatImageViews, a MaxHeightFrameLayout, a ProgressBar, a FrameLayout, two
 * AppCompatTextViews and one plain View. The class does no lookup of its own, so whoever builds it
 * must pass views from the same layout in the constructor's parameter order. getRoot returns the
 * root for the ViewBinding contract.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintMediaBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView imgActionClose;

  @NonNull public final AppCompatImageView imgActionCopy;

  @NonNull public final AppCompatImageView imgActionDownload;

  @NonNull public final AppCompatImageView imgActionShare;

  /**
   * Typed as MaxHeightFrameLayout rather than FrameLayout, so that class's own methods are
   * reachable without a cast.
   */
  @NonNull public final MaxHeightFrameLayout mestMediaContainer;

  @NonNull public final ProgressBar progressDownloadImage;

  @NonNull public final FrameLayout containInImg;

  @NonNull public final AppCompatTextView secondFname;

  @NonNull public final AppCompatTextView titleFname;

  /**
   * Declared only as View, so any view type from the layout fits here, but nothing more specific
   * is exposed.
   */
  @NonNull public final View secondView;

  public ConstraintMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgActionClose, @NonNull AppCompatImageView imgActionCopy,
      @NonNull AppCompatImageView imgActionDownload, @NonNull AppCompatImageView imgActionShare,
      @NonNull MaxHeightFrameLayout mestMediaContainer, @NonNull ProgressBar progressDownloadImage,
      @NonNull FrameLayout containInImg, @NonNull AppCompatTextView secondFname,
      @NonNull AppCompatTextView titleFname, @NonNull View secondView) {
    this.rootView = rootView;
    this.imgActionClose = imgActionClose;
    this.imgActionCopy = imgActionCopy;
    this.imgActionDownload = imgActionDownload;
    this.imgActionShare = imgActionShare;
    this.mestMediaContainer = mestMediaContainer;
    this.progressDownloadImage = progressDownloadImage;
    this.containInImg = containInImg;
    this.secondFname = secondFname;
    this.titleFname = titleFname;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
