package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selravex.allpdf.R;

/**
 * The empty cloud list, with its upload button.
 */
public final class EmptyUploadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialButton uploadButton;

  public EmptyUploadBinding(@NonNull ConstraintLayout layout,
      @NonNull MaterialButton uploadButton) {
    this.layout = layout;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static EmptyUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allPdfRecycleCloudButtonClose;
      MaterialButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      return new EmptyUploadBinding((ConstraintLayout) rootView, uploadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
