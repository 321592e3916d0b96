package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.selravex.allpdf.R;

/**
 * The cloud storage and download use of the cloud files screen.
 */
public final class StorageUsageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator usedProgress;

  @NonNull
  public final LinearProgressIndicator downloadProgress;

  @NonNull
  public final AppCompatTextView downloadUsedText;

  @NonNull
  public final AppCompatTextView usedText;

  @NonNull
  public final AppCompatTextView maxText;

  @NonNull
  public final AppCompatTextView downloadMaxText;

  public StorageUsageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator usedProgress,
      @NonNull LinearProgressIndicator downloadProgress,
      @NonNull AppCompatTextView downloadUsedText, @NonNull AppCompatTextView usedText,
      @NonNull AppCompatTextView maxText, @NonNull AppCompatTextView downloadMaxText) {
    this.rootView = rootView;
    this.usedProgress = usedProgress;
    this.downloadProgress = downloadProgress;
    this.downloadUsedText = downloadUsedText;
    this.usedText = usedText;
    this.maxText = maxText;
    this.downloadMaxText = downloadMaxText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static StorageUsageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lpi_storage_used;
      LinearProgressIndicator usedProgress = ViewBindings.findChildViewById(rootView, id);
      if (usedProgress == null) {
        break missingId;
      }

      id = R.id.lpi_download_used;
      LinearProgressIndicator downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_download_used;
      AppCompatTextView downloadUsedText = ViewBindings.findChildViewById(rootView, id);
      if (downloadUsedText == null) {
        break missingId;
      }

      id = R.id.tv_storage_used;
      AppCompatTextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      id = R.id.tv_storage_max;
      AppCompatTextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.tv_download_max;
      AppCompatTextView downloadMaxText = ViewBindings.findChildViewById(rootView, id);
      if (downloadMaxText == null) {
        break missingId;
      }

      return new StorageUsageBinding((ConstraintLayout) rootView, usedProgress, downloadProgress,
          downloadUsedText, usedText, maxText, downloadMaxText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
