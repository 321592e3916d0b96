package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selravex.allpdf.R;

/**
 * The storage-full tip of the cloud files screen, with its go-VIP button.
 */
public final class StorageTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialButton vipButton;

  public StorageTipBinding(@NonNull ConstraintLayout layout, @NonNull MaterialButton vipButton) {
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
  public static StorageTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allPdfCloudButtonToVip;
      MaterialButton vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      return new StorageTipBinding((ConstraintLayout) rootView, vipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
