package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravex.allpdf.R;

/**
 * One row of the cloud file list (item_cloud_file).
 */
public final class ItemCloudFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout typeBackground;

  public ItemCloudFileBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull ImageView selectIcon, @NonNull AppCompatTextView infoText,
      @NonNull ImageView typeIcon, @NonNull AppCompatImageView moreButton,
      @NonNull AppCompatTextView nameText, @NonNull ConstraintLayout container,
      @NonNull RelativeLayout typeBackground) {
    this.root = root;
    this.divider = divider;
    this.selectIcon = selectIcon;
    this.infoText = infoText;
    this.typeIcon = typeIcon;
    this.moreButton = moreButton;
    this.nameText = nameText;
    this.container = container;
    this.typeBackground = typeBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static ItemCloudFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_select;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.item_title;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.item_more;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rl_logo;
      RelativeLayout typeBackground = ViewBindings.findChildViewById(rootView, id);
      if (typeBackground == null) {
        break missingId;
      }

      return new ItemCloudFileBinding((ConstraintLayout) rootView, divider, selectIcon, infoText,
          typeIcon, moreButton, nameText, (ConstraintLayout) rootView, typeBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
