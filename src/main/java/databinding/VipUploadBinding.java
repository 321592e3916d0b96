package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selravex.allpdf.R;

/**
 * The cloud list shown to users without VIP, with its go-VIP button.
 */
public final class VipUploadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialButton vipButton;

  public VipUploadBinding(@NonNull ConstraintLayout layout, @NonNull MaterialButton vipButton) {
    this.layout = layout;
    this.vipButton = vipButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static VipUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allPdfCloudButtonVip;
      MaterialButton vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      return new VipUploadBinding((ConstraintLayout) rootView, vipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
