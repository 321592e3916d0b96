/*
 * Holds the views of a layout rooted in a RelativeLayout: a nested header binding, two progress
 * widgets, a refresh layout, a pager and an overlay view. Each is final and set by the
 * constructor, and getRoot returns only the RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selravex.allpdf.view.ui.widget.CustomViewPager;
import com.selravex.allpdf.view.ui.widget.TouchSwipeRefreshLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as another binding rather than a View, so the header's own views are reached through its
   * fields instead of through this class.
   */
  @NonNull
  public final IncludedHeaderBinding header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final TouchSwipeRefreshLayout refreshLayout;

  @NonNull
  public final CustomViewPager pager;

  /**
   * Plain View, so only base View calls such as visibility or listeners apply without a cast.
   */
  @NonNull
  public final View overlay;

  public ProgressPagerBinding(@NonNull final RelativeLayout rootView,
      @NonNull final IncludedHeaderBinding header, @NonNull final ProgressBar progressBar,
      @NonNull final LinearProgressIndicator linearProgress,
      @NonNull final TouchSwipeRefreshLayout refreshLayout, @NonNull final CustomViewPager pager,
      @NonNull final View overlay) {
    this.rootView = rootView;
    this.header = header;
    this.progressBar = progressBar;
    this.linearProgress = linearProgress;
    this.refreshLayout = refreshLayout;
    this.pager = pager;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
