/*
 * Binds a LinearLayout root to an icon, a CustomTabLayout and a CustomViewPager, all final and
 * stored by the constructor without lookups. getRoot returns the LinearLayout, and callers reach
 * the tab strip and pager through their fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.selravex.allpdf.view.ui.widget.CustomViewPager;
import com.google.android.material.tabs.CustomTabLayout;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final CustomViewPager pager;

  public TabPagerBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatImageView icon, @NonNull final CustomTabLayout tabs,
      @NonNull final CustomViewPager pager) {
    this.rootView = rootView;
    this.icon = icon;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
