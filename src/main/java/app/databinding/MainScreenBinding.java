/*
 * Gathers the views under a LinearLayout root: an AppBarLayout, a FloatingActionButton, several
 * image views, two MaxHeightFrameLayout containers, two tab layouts and a wrapper, text views, two
 * helper Views and a CustomViewPager. Two fields are binding objects rather than views. The
 * constructor takes all twenty-two references in field order and assigns them without lookups or
 * checks, and getRoot returns the LinearLayout root.
 */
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

import com.selravex.allpdf.view.ui.widget.CustomViewPager;
import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.CustomTabLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * appImage is a LinearLayout, not an image view, so it acts as a container that can hold
   * children.
   */
  @NonNull
  public final LinearLayout appImage;

  @NonNull
  public final ImageView barImage;

  @NonNull
  public final FloatingActionButton btnAddPdf;

  @NonNull
  public final ImageView btnBatch;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final ConstraintLayout buttonsPanel;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final AppCompatImageView chooseImage;

  @NonNull
  public final MaxHeightFrameLayout container;

  @NonNull
  public final MaxHeightFrameLayout containerBanner;

  /**
   * Typed as LinearIconButtonBinding rather than as a View, so this field is a nested binding
   * object; fileAll is likewise a LinearTextTripleBinding.
   */
  @NonNull
  public final LinearIconButtonBinding fileAddButton;

  @NonNull
  public final LinearTextTripleBinding fileAll;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final TabLayout tabLayoutStart;

  @NonNull
  public final RelativeLayout tabLayoutWrapper;

  /**
   * tabLayoutWrapperMix has its own type, CustomTabLayout, separate from the TabLayout used for
   * tabLayoutStart.
   */
  @NonNull
  public final CustomTabLayout tabLayoutWrapperMix;

  @NonNull
  public final AppCompatTextView textAllLoading;

  /**
   * viewHelper1 and viewHelper2 are plain Views with no widget type, so only base View properties
   * apply to them without a cast.
   */
  @NonNull
  public final View viewHelper1;

  @NonNull
  public final View viewHelper2;

  @NonNull
  public final CustomViewPager vp;

  /**
   * There are twenty-two parameters with repeated types, four of them ImageView. Because
   * assignment is by position, swapping two same-typed arguments compiles yet binds the wrong
   * views.
   */
  public MainScreenBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout appImage, @NonNull ImageView barImage,
      @NonNull FloatingActionButton btnAddPdf, @NonNull ImageView btnBatch,
      @NonNull ImageView btnSettings, @NonNull ConstraintLayout buttonsPanel,
      @NonNull ImageView cameraImage, @NonNull AppCompatImageView chooseImage,
      @NonNull MaxHeightFrameLayout container, @NonNull MaxHeightFrameLayout containerBanner,
      @NonNull LinearIconButtonBinding fileAddButton,
      @NonNull LinearTextTripleBinding fileAll, @NonNull AppCompatTextView infoText,
      @NonNull TabLayout tabLayoutStart, @NonNull RelativeLayout tabLayoutWrapper,
      @NonNull CustomTabLayout tabLayoutWrapperMix, @NonNull AppCompatTextView textAllLoading,
      @NonNull View viewHelper1, @NonNull View viewHelper2, @NonNull CustomViewPager vp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appImage = appImage;
    this.barImage = barImage;
    this.btnAddPdf = btnAddPdf;
    this.btnBatch = btnBatch;
    this.btnSettings = btnSettings;
    this.buttonsPanel = buttonsPanel;
    this.cameraImage = cameraImage;
    this.chooseImage = chooseImage;
    this.container = container;
    this.containerBanner = containerBanner;
    this.fileAddButton = fileAddButton;
    this.fileAll = fileAll;
    this.infoText = infoText;
    this.tabLayoutStart = tabLayoutStart;
    this.tabLayoutWrapper = tabLayoutWrapper;
    this.tabLayoutWrapperMix = tabLayoutWrapperMix;
    this.textAllLoading = textAllLoading;
    this.viewHelper1 = viewHelper1;
    this.viewHelper2 = viewHelper2;
    this.vp = vp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
