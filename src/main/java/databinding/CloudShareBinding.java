package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravex.allpdf.R;

/**
 * The cloud share screen (activity_cloud_share): the two share routes with their copy buttons.
 */
public final class CloudShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView copyLinkButton;

  @NonNull
  public final AppCompatImageView copyUrlButton;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView urlText;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView linkText;

  public CloudShareBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton,
      @NonNull AppCompatImageView copyLinkButton, @NonNull AppCompatImageView copyUrlButton,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView urlText,
      @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView linkText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.copyLinkButton = copyLinkButton;
    this.copyUrlButton = copyUrlButton;
    this.firstLabel = firstLabel;
    this.urlText = urlText;
    this.secondLabel = secondLabel;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static CloudShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.copy_link_button;
      AppCompatImageView copyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkButton == null) {
        break missingId;
      }

      id = R.id.copy_url_button;
      AppCompatImageView copyUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (copyUrlButton == null) {
        break missingId;
      }

      id = R.id.tv_share_label_1;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.tv_share_url;
      AppCompatTextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.tv_share_label_2;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.tv_share_link;
      AppCompatTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      return new CloudShareBinding((LinearLayout) rootView, backButton, copyLinkButton,
          copyUrlButton, firstLabel, urlText, secondLabel, linkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
