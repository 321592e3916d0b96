package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.CustomTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.selravex.allpdf.R;
import com.selravex.allpdf.view.ui.widget.CustomViewPager;
import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout;
import databinding.SelectionBottomBarBinding;
import databinding.SelectionTopBarBinding;

/**
 * The home screen (activity_home): top bar, search row, document-type tabs, pager, ad slots,
 * bottom tabs with the scan button, and the two selection-mode bars as nested bindings.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomNavContainer;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final FloatingActionButton fabScan;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivVipBadge;

  @NonNull
  public final MaxHeightFrameLayout nativeAdContainer;

  @NonNull
  public final MaxHeightFrameLayout bannerContainer;

  @NonNull
  public final SelectionTopBarBinding selectionTopBar;

  @NonNull
  public final SelectionBottomBarBinding selectionBottomBar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TabLayout bottomTabLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final CustomTabLayout docTypeTabLayout;

  @NonNull
  public final AppCompatTextView tvSearch;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final CustomViewPager viewPager;

  public ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout bottomNavContainer, @NonNull ImageView ivMenu,
      @NonNull FloatingActionButton fabScan, @NonNull ImageView ivSort, @NonNull ImageView ivVip,
      @NonNull ConstraintLayout topBar, @NonNull ImageView ivAvatar,
      @NonNull AppCompatImageView ivVipBadge, @NonNull MaxHeightFrameLayout nativeAdContainer,
      @NonNull MaxHeightFrameLayout bannerContainer,
      @NonNull SelectionTopBarBinding selectionTopBar,
      @NonNull SelectionBottomBarBinding selectionBottomBar, @NonNull AppCompatTextView tvTitle,
      @NonNull TabLayout bottomTabLayout, @NonNull RelativeLayout searchLayout,
      @NonNull CustomTabLayout docTypeTabLayout, @NonNull AppCompatTextView tvSearch,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomNavContainer = bottomNavContainer;
    this.ivMenu = ivMenu;
    this.fabScan = fabScan;
    this.ivSort = ivSort;
    this.ivVip = ivVip;
    this.topBar = topBar;
    this.ivAvatar = ivAvatar;
    this.ivVipBadge = ivVipBadge;
    this.nativeAdContainer = nativeAdContainer;
    this.bannerContainer = bannerContainer;
    this.selectionTopBar = selectionTopBar;
    this.selectionBottomBar = selectionBottomBar;
    this.tvTitle = tvTitle;
    this.bottomTabLayout = bottomTabLayout;
    this.searchLayout = searchLayout;
    this.docTypeTabLayout = docTypeTabLayout;
    this.tvSearch = tvSearch;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom_nav;
      LinearLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      id = R.id.user_infomation_tools;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.btn_fab_scan;
      FloatingActionButton fabScan = ViewBindings.findChildViewById(rootView, id);
      if (fabScan == null) {
        break missingId;
      }

      id = R.id.favorites_select_all;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.frameLayout_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_badge;
      AppCompatImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBadge == null) {
        break missingId;
      }

      id = R.id.fl_native_ad_home;
      MaxHeightFrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_banner_home;
      MaxHeightFrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.ll_selection_top;
      View selectionTopBarView = ViewBindings.findChildViewById(rootView, id);
      if (selectionTopBarView == null) {
        break missingId;
      }
      SelectionTopBarBinding selectionTopBar = SelectionTopBarBinding.bind(selectionTopBarView);

      id = R.id.ll_selection_bottom;
      View selectionBottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (selectionBottomBarView == null) {
        break missingId;
      }
      SelectionBottomBarBinding selectionBottomBar = SelectionBottomBarBinding.bind(selectionBottomBarView);

      id = R.id.tv_home_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout_bottom;
      TabLayout bottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.menu_tianyi_dirve_file;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_doc_type;
      CustomTabLayout docTypeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (docTypeTabLayout == null) {
        break missingId;
      }

      id = R.id.apto_toolbar_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.view_divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityHomeBinding((LinearLayout) rootView, appBarLayout, bottomNavContainer,
          ivMenu, fabScan, ivSort, ivVip, topBar, ivAvatar, ivVipBadge, nativeAdContainer,
          bannerContainer, selectionTopBar, selectionBottomBar, tvTitle, bottomTabLayout,
          searchLayout, docTypeTabLayout, tvSearch, dividerTop, dividerBottom, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
