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
 * The cloud files edit bar: cancel and select-all.
 */
public final class EditBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatImageView selectAllButton;

  public EditBarBinding(@NonNull LinearLayout layout, @NonNull MaterialButton cancelButton,
      @NonNull AppCompatImageView selectAllButton) {
    this.layout = layout;
    this.cancelButton = cancelButton;
    this.selectAllButton = selectAllButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static EditBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allPdfCloudButtonCancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.allPdfLocalButtonEdit;
      AppCompatImageView selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      return new EditBarBinding((LinearLayout) rootView, cancelButton, selectAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
