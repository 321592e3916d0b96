/*
 * Ties a ConstraintLayout root to four nested ImageTitleSubtitleBinding objects, a
 * LinearProgressIndicator, two AppCompatTextViews and a plain View. The nested fields are
 * bindings, not views, so each carries its own set of views, and reaching their children goes
 * through those objects. All references arrive through the constructor, and getRoot returns the
 * root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ConstraintProgressBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Four fields share the ImageTitleSubtitleBinding type, so they differ only by position in the
   * constructor; swapping two arguments still compiles and mixes up the items.
   */
  @NonNull public final ImageTitleSubtitleBinding firstItem;

  @NonNull public final ImageTitleSubtitleBinding secondItem;

  @NonNull public final ImageTitleSubtitleBinding thirdItem;

  @NonNull public final ImageTitleSubtitleBinding fourthItem;

  @NonNull public final LinearProgressIndicator progressIndicator;

  @NonNull public final AppCompatTextView subtitleText;

  @NonNull public final AppCompatTextView titleText;

  @NonNull public final View divider;

  public ConstraintProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTitleSubtitleBinding firstItem,
      @NonNull ImageTitleSubtitleBinding secondItem,
      @NonNull ImageTitleSubtitleBinding thirdItem,
      @NonNull ImageTitleSubtitleBinding fourthItem,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.progressIndicator = progressIndicator;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
