/*
 * Holds a LinearLayout root plus seven child references from the caller: one MaterialButton, one
 * inner LinearLayout and five AppCompatTextViews. getRoot returns the outer root, not the inner
 * LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class LinearStatsBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final MaterialButton chatButton;

  @NonNull public final AppCompatTextView descriptionText;

  /**
   * A second LinearLayout, distinct from rootView; both have the same type, so passing one for the
   * other compiles.
   */
  @NonNull public final LinearLayout messageContainer;

  @NonNull public final AppCompatTextView messageText;

  @NonNull public final AppCompatTextView timeText;

  @NonNull public final AppCompatTextView titleText;

  @NonNull public final AppCompatTextView usernameText;

  /**
   * The five AppCompatTextView parameters are told apart only by position, so reorder arguments
   * and fields together.
   */
  public LinearStatsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton chatButton,
      @NonNull AppCompatTextView descriptionText, @NonNull LinearLayout messageContainer,
      @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView usernameText) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.descriptionText = descriptionText;
    this.messageContainer = messageContainer;
    this.messageText = messageText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
