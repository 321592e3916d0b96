/*
 * Inflates the activity_animation layout and keeps only its FrameLayout root. inflate first
 * confirms that two children exist, a ConstraintLayout and a LottieAnimationView. A miss leaves
 * the labelled block with id still set to the missing view's id, and that id's resource name goes
 * into the exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selravex.allpdf.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieFrameBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  public LottieFrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // Attaches the inflated layout to the parent and checks that the required child views exist.
  @NonNull
  public static LottieFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView that follows
    // runs before the checks, so a failed check still leaves the root attached.
    View root = inflater.inflate(R.layout.activity_animation, parent, false);
    if (parent != null) parent.addView(root);
    int id;
    missingId: {
      id = R.id.item_constraint_layout;
      ConstraintLayout itemConstraintLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (itemConstraintLayout == null) {
        break missingId;
      }

      id = R.id.splashLottie;
      LottieAnimationView splashLottie = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
      if (splashLottie == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new LottieFrameBinding((FrameLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
