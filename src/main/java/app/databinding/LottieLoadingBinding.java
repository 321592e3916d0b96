package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds a LottieAnimationView and a ProgressBar side by side. Nothing here changes visibility, so
 * which one shows is left to the caller.
 */
public final class LottieLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView textLoading;

  @NonNull
  public final AppCompatTextView textText;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Argument order matches field order. The three text views share one type, so swapping them
   * still compiles.
   */
  public LottieLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView textLoading, @NonNull AppCompatTextView textText,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.progressBar = progressBar;
    this.textLoading = textLoading;
    this.textText = textText;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
