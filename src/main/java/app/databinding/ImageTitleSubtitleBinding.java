/*
 * Builds a binding for an already inflated layout by finding an image and two text views under a
 * given root and casting the root to ConstraintLayout. bind looks the views up in a fixed order
 * and either returns a binding holding all three or throws, naming the first view it could not
 * find. The constructor itself does no lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ImageTitleSubtitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  public ImageTitleSubtitleBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView image, @NonNull final AppCompatTextView title,
      @NonNull final AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleSubtitleBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup, not after, because the code after the block reads
      // id to build its message. Views later in the order are never searched once one is missing.
      id = 2131362742;
      final ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363423;
      final AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363424;
      final AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // All three views were found. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ImageTitleSubtitleBinding((ConstraintLayout) rootView, image, title, subtitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
