package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.selravex.allpdf.R;

/**
 * One row of the conversion list (item_convert_result): source and result type icons, the
 * result name, status with its icon, and the progress bar.
 */
public final class ItemConvertResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RelativeLayout originIconLayout;

  @NonNull
  public final ImageView originIcon;

  @NonNull
  public final RelativeLayout convertIconLayout;

  @NonNull
  public final ImageView convertIcon;

  public ItemConvertResultBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull AppCompatImageView statusIcon, @NonNull AppCompatTextView nameText,
      @NonNull ConstraintLayout itemLayout, @NonNull AppCompatTextView statusText,
      @NonNull LinearProgressIndicator progress, @NonNull RelativeLayout originIconLayout,
      @NonNull ImageView originIcon, @NonNull RelativeLayout convertIconLayout,
      @NonNull ImageView convertIcon) {
    this.root = root;
    this.divider = divider;
    this.statusIcon = statusIcon;
    this.nameText = nameText;
    this.itemLayout = itemLayout;
    this.statusText = statusText;
    this.progress = progress;
    this.originIconLayout = originIconLayout;
    this.originIcon = originIcon;
    this.convertIconLayout = convertIconLayout;
    this.convertIcon = convertIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static ItemConvertResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_image;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.item_name;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.lpi_convert;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_remove;
      RelativeLayout originIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (originIconLayout == null) {
        break missingId;
      }

      id = R.id.rl_remove_iv;
      ImageView originIcon = ViewBindings.findChildViewById(rootView, id);
      if (originIcon == null) {
        break missingId;
      }

      id = R.id.rl_result;
      RelativeLayout convertIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (convertIconLayout == null) {
        break missingId;
      }

      id = R.id.rl_result_iv;
      ImageView convertIcon = ViewBindings.findChildViewById(rootView, id);
      if (convertIcon == null) {
        break missingId;
      }

      return new ItemConvertResultBinding((ConstraintLayout) rootView, divider, statusIcon,
          nameText, (ConstraintLayout) rootView, statusText, progress, originIconLayout,
          originIcon, convertIconLayout, convertIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
