/*
 * Holds a ConstraintLayout root with two LinearProgressIndicators and four AppCompatTextViews,
 * each assigned once by the constructor. Callers drive progress and text through these fields, and
 * getRoot returns the root to attach or show.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator circular;

  @NonNull
  public final LinearProgressIndicator horizontal;

  @NonNull
  public final AppCompatTextView percentText;

  @NonNull
  public final AppCompatTextView progressMsgText;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Four arguments share the AppCompatTextView type and two share LinearProgressIndicator, so only
   * their position decides which field each one lands in.
   */
  public ProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator circular, @NonNull LinearProgressIndicator horizontal,
      @NonNull AppCompatTextView percentText, @NonNull AppCompatTextView progressMsgText,
      @NonNull AppCompatTextView progressText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.circular = circular;
    this.horizontal = horizontal;
    this.percentText = percentText;
    this.progressMsgText = progressMsgText;
    this.progressText = progressText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
