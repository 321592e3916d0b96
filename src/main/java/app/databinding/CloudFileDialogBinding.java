package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selravex.allpdf.R;

/**
 * The cloud file sheet (dialog_cloud_file): the file row and the open, download and share
 * buttons. The fragment fills the row through the ids name, icon and time.
 */
public final class CloudFileDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton openButton;

  @NonNull
  public final MaterialButton downloadButton;

  @NonNull
  public final MaterialButton shareButton;

  public CloudFileDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton openButton,
      @NonNull MaterialButton downloadButton, @NonNull MaterialButton shareButton) {
    this.rootView = rootView;
    this.openButton = openButton;
    this.downloadButton = downloadButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudFileDialogBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cloud_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static CloudFileDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cloud_open;
      MaterialButton openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.btn_cloud_download;
      MaterialButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.btn_cloud_share;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new CloudFileDialogBinding((LinearLayout) rootView, openButton, downloadButton,
          shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
