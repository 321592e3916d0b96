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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.selravex.allpdf.R;
import com.selravex.allpdf.view.ui.widget.GradientTextView;

/**
 * One row of the upload list (item_doc): type icon, name, status, progress, reload button and the
 * VIP badge.
 */
public final class ItemDocBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView reloadButton;

  @NonNull
  public final RelativeLayout typeBackground;

  @NonNull
  public final GradientTextView vipBadge;

  public ItemDocBinding(@NonNull ConstraintLayout root,
      @NonNull CircularProgressIndicator progress, @NonNull View divider,
      @NonNull AppCompatTextView statusText, @NonNull ImageView typeIcon,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatImageView reloadButton,
      @NonNull RelativeLayout typeBackground, @NonNull GradientTextView vipBadge) {
    this.root = root;
    this.progress = progress;
    this.divider = divider;
    this.statusText = statusText;
    this.typeIcon = typeIcon;
    this.nameText = nameText;
    this.reloadButton = reloadButton;
    this.typeBackground = typeBackground;
    this.vipBadge = vipBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static ItemDocBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cpi_doc;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_title;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.item_reload;
      AppCompatImageView reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.rl_logo;
      RelativeLayout typeBackground = ViewBindings.findChildViewById(rootView, id);
      if (typeBackground == null) {
        break missingId;
      }

      id = R.id.tv_gradient;
      GradientTextView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      return new ItemDocBinding((ConstraintLayout) rootView, progress, divider, statusText,
          typeIcon, nameText, reloadButton, typeBackground, vipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
