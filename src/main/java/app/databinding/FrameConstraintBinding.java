/*
 * Inflates the activity_login layout and wraps its FrameLayout root and one ConstraintLayout
 * child. inflate checks five child ids in order inside a labelled block. A miss breaks out to code
 * that turns the id last stored into an exception message, while success returns from inside the
 * block.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selravex.allpdf.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameConstraintBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  @NonNull public final ConstraintLayout itemConstraintLayout;

  public FrameConstraintBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout itemConstraintLayout) {
    this.rootView = rootView;
    this.itemConstraintLayout = itemConstraintLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // Attaches the inflated layout to the parent, if one is given, and checks that the required
  // child views exist.
  @NonNull
  public static FrameConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflating with the parent but with attachToRoot false lets the parent build the root's
    // layout params. addView then attaches the root by hand, and this runs before the id checks,
    // so the root is already in parent if a check throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (parent != null) {
      parent.addView(root);
    }
    int id;
    // Each id is stored before its lookup. If sign_in is missing, logo has passed, id holds
    // R.id.sign_in, and that name ends up in the message.
    missingId: {
      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.sign_in;
      MaterialButton signIn = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.item_constraint_layout;
      ConstraintLayout itemConstraintLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (itemConstraintLayout == null) {
        break missingId;
      }

      id = R.id.no_account;
      TextView noAccount = (TextView) ViewBindings.findChildViewById(root, id);
      if (noAccount == null) {
        break missingId;
      }

      id = R.id.sign_up;
      TextView signUp = (TextView) ViewBindings.findChildViewById(root, id);
      if (signUp == null) {
        break missingId;
      }

      return new FrameConstraintBinding((FrameLayout) root, itemConstraintLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
