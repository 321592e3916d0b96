/*
 * Binds a ConstraintLayout root holding a LottieAnimationView, a ProgressBar and three
 * AppCompatTextViews. The static inflate builds the layout, finds each child by id and passes them
 * to the constructor in a fixed order. A missing child stops construction with an exception
 * instead of leaving a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selravex.allpdf.R;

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

  /** Inflates dialog_lottie_loading without a parent; a missing child view throws with its name. */
  @NonNull
  public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached, so the
    // caller must attach it itself.
    View root = inflater.inflate(R.layout.dialog_lottie_loading, null, false);
    // The order of these ids must match the casts below: index 0 is the animation view, 1 the
    // progress bar, and 2 to 4 the three text views. Reordering ids without reordering the casts
    // causes a ClassCastException or wrong bindings.
    int[] ids = {R.id.lottie_loading_view, R.id.lottie_loading_progress, R.id.lottie_loading_percent,
        R.id.lottie_loading_text, R.id.lottie_loading_title};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
      }
    }
    return new LottieLoadingBinding((ConstraintLayout) root, (LottieAnimationView) views[0],
        (ProgressBar) views[1], (AppCompatTextView) views[2], (AppCompatTextView) views[3],
        (AppCompatTextView) views[4]);
  }
}
