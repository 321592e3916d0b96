package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selravex.allpdf.R;

/**
 * The cloud login guide (activity_cloud_login_guide): back and the go-to-login button.
 */
public final class LoginGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView backIcon;

  public LoginGuideBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull AppCompatImageView backIcon) {
    this.rootView = rootView;
    this.button = button;
    this.backIcon = backIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static LoginGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_go_login;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      return new LoginGuideBinding((LinearLayout) rootView, button, backIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
