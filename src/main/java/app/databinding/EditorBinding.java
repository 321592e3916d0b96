/*
 * Collects the views of a large screen layout rooted in a ConstraintLayout: seven image icons, a
 * floating action button, nested containers and panels, two constraint Groups, a progress bar, a
 * page list, texts and several plain views. Every reference is final and set once by the
 * constructor, so callers change these views' state but never replace the views themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout;
import com.selravex.allpdf.view.ui.widget.JaldeTroHandleBar;
import com.selravex.allpdf.view.ui.widget.JaldeTroToolBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class EditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final AppCompatImageView undoIcon;

  @NonNull
  public final AppCompatImageView redoIcon;

  @NonNull
  public final AppCompatImageView saveIcon;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final ConstraintLayout editorContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * A Group is a ConstraintLayout helper, not a container. Setting its visibility applies the same
   * visibility to every view it references, and those views stay children of their own parent.
   */
  @NonNull
  public final Group loadingGroup;

  /**
   * Works the same way as loadingGroup, so hiding or showing this group changes all the views it
   * references in one call rather than one by one.
   */
  @NonNull
  public final Group editGroup;

  @NonNull
  public final JaldeTroHandleBar handleBar;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaxHeightFrameLayout maxHeightFrame;

  @NonNull
  public final JaldeTroToolBar toolBar;

  @NonNull
  public final RecyclerView pagesList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * The four fields from here down are typed as plain View, so only base View methods such as
   * visibility, alpha and click or touch listeners are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dimOverlay;

  @NonNull
  public final View touchShield;

  @NonNull
  public final View gestureArea;

  /**
   * Takes the root plus twenty-eight views by position. Seven of them are AppCompatImageView and
   * four are plain View, so swapping two arguments of one type still compiles yet leaves the
   * fields pointing at the wrong views.
   */
  public EditorBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView backIcon,
      @NonNull final FloatingActionButton addButton,
      @NonNull final AppCompatImageView undoIcon,
      @NonNull final AppCompatImageView redoIcon,
      @NonNull final AppCompatImageView saveIcon,
      @NonNull final AppCompatImageView shareIcon,
      @NonNull final AppCompatImageView closeIcon,
      @NonNull final AppCompatImageView menuIcon,
      @NonNull final ConstraintLayout editorContainer,
      @NonNull final FrameLayout contentFrame,
      @NonNull final FrameLayout overlayFrame,
      @NonNull final RelativeLayout headerLayout,
      @NonNull final Group loadingGroup,
      @NonNull final Group editGroup,
      @NonNull final JaldeTroHandleBar handleBar,
      @NonNull final LinearLayout leftPanel,
      @NonNull final LinearLayout rightPanel,
      @NonNull final ProgressBar progressBar,
      @NonNull final MaxHeightFrameLayout maxHeightFrame,
      @NonNull final JaldeTroToolBar toolBar,
      @NonNull final RecyclerView pagesList,
      @NonNull final TextView emptyText,
      @NonNull final AppCompatTextView titleText,
      @NonNull final AppCompatTextView subtitleText,
      @NonNull final View divider,
      @NonNull final View dimOverlay,
      @NonNull final View touchShield,
      @NonNull final View gestureArea) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.addButton = addButton;
    this.undoIcon = undoIcon;
    this.redoIcon = redoIcon;
    this.saveIcon = saveIcon;
    this.shareIcon = shareIcon;
    this.closeIcon = closeIcon;
    this.menuIcon = menuIcon;
    this.editorContainer = editorContainer;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.headerLayout = headerLayout;
    this.loadingGroup = loadingGroup;
    this.editGroup = editGroup;
    this.handleBar = handleBar;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.progressBar = progressBar;
    this.maxHeightFrame = maxHeightFrame;
    this.toolBar = toolBar;
    this.pagesList = pagesList;
    this.emptyText = emptyText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.dimOverlay = dimOverlay;
    this.touchShield = touchShield;
    this.gestureArea = gestureArea;
  }

  /**
   * Returns the outermost ConstraintLayout, not editorContainer, which is a separate
   * ConstraintLayout field.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
