/*
 * Pairs a LinearLayout root with a nested TextImageTextBinding and two AppCompatTextViews, all
 * passed to the constructor; getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextsBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  /**
   * The same nested type as the header in LinearButtonsBinding; it is a binding, so its views are
   * reached through its own fields.
   */
  @NonNull public final TextImageTextBinding header;

  @NonNull public final AppCompatTextView subtitleText;

  @NonNull public final AppCompatTextView titleText;

  public LinearTextsBinding(@NonNull LinearLayout rootView, @NonNull TextImageTextBinding header,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.header = header;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
