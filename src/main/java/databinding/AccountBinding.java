package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.selravex.allpdf.R;

/**
 * The account screen (activity_account): profile, VIP card with storage use, flow card and the
 * sign-out button.
 */
public final class AccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView accountButton;

  @NonNull
  public final MaterialButton cloudButton;

  @NonNull
  public final MaterialButton flowUpgradeButton;

  @NonNull
  public final MaterialButton signOutButton;

  @NonNull
  public final TextView vipUpgradeButton;

  @NonNull
  public final ConstraintLayout flowCard;

  @NonNull
  public final AppCompatImageView planIcon;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final ConstraintLayout vipCard;

  @NonNull
  public final LinearProgressIndicator storageProgress;

  @NonNull
  public final LinearProgressIndicator flowProgress;

  @NonNull
  public final AppCompatTextView upgradeSection;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView capacityText;

  @NonNull
  public final TextView usedCapacityText;

  @NonNull
  public final TextView flowText;

  @NonNull
  public final TextView usedFlowText;

  @NonNull
  public final TextView vipStatusText;

  @NonNull
  public final TextView expiryText;

  public AccountBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton,
      @NonNull AppCompatImageView accountButton, @NonNull MaterialButton cloudButton,
      @NonNull MaterialButton flowUpgradeButton, @NonNull MaterialButton signOutButton,
      @NonNull TextView vipUpgradeButton, @NonNull ConstraintLayout flowCard,
      @NonNull AppCompatImageView planIcon, @NonNull AppCompatImageView avatarImage,
      @NonNull ConstraintLayout vipCard, @NonNull LinearProgressIndicator storageProgress,
      @NonNull LinearProgressIndicator flowProgress, @NonNull AppCompatTextView upgradeSection,
      @NonNull TextView uidText, @NonNull TextView nameText, @NonNull TextView capacityText,
      @NonNull TextView usedCapacityText, @NonNull TextView flowText,
      @NonNull TextView usedFlowText, @NonNull TextView vipStatusText,
      @NonNull TextView expiryText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.accountButton = accountButton;
    this.cloudButton = cloudButton;
    this.flowUpgradeButton = flowUpgradeButton;
    this.signOutButton = signOutButton;
    this.vipUpgradeButton = vipUpgradeButton;
    this.flowCard = flowCard;
    this.planIcon = planIcon;
    this.avatarImage = avatarImage;
    this.vipCard = vipCard;
    this.storageProgress = storageProgress;
    this.flowProgress = flowProgress;
    this.upgradeSection = upgradeSection;
    this.uidText = uidText;
    this.nameText = nameText;
    this.capacityText = capacityText;
    this.usedCapacityText = usedCapacityText;
    this.flowText = flowText;
    this.usedFlowText = usedFlowText;
    this.vipStatusText = vipStatusText;
    this.expiryText = expiryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_account;
      AppCompatImageView accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.btn_cloud_files;
      MaterialButton cloudButton = ViewBindings.findChildViewById(rootView, id);
      if (cloudButton == null) {
        break missingId;
      }

      id = R.id.btn_flow_upgrade;
      MaterialButton flowUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (flowUpgradeButton == null) {
        break missingId;
      }

      id = R.id.btn_sign_out;
      MaterialButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.btn_vip_upgrade;
      TextView vipUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeButton == null) {
        break missingId;
      }

      id = R.id.cl_flow_card;
      ConstraintLayout flowCard = ViewBindings.findChildViewById(rootView, id);
      if (flowCard == null) {
        break missingId;
      }

      id = R.id.iv_plan_icon;
      AppCompatImageView planIcon = ViewBindings.findChildViewById(rootView, id);
      if (planIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar_image;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.cl_vip_card;
      ConstraintLayout vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.lpi_storage;
      LinearProgressIndicator storageProgress = ViewBindings.findChildViewById(rootView, id);
      if (storageProgress == null) {
        break missingId;
      }

      id = R.id.lpi_flow;
      LinearProgressIndicator flowProgress = ViewBindings.findChildViewById(rootView, id);
      if (flowProgress == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_section;
      AppCompatTextView upgradeSection = ViewBindings.findChildViewById(rootView, id);
      if (upgradeSection == null) {
        break missingId;
      }

      id = R.id.tv_account_uid;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_capacity;
      TextView capacityText = ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = R.id.tv_capacity_used;
      TextView usedCapacityText = ViewBindings.findChildViewById(rootView, id);
      if (usedCapacityText == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView flowText = ViewBindings.findChildViewById(rootView, id);
      if (flowText == null) {
        break missingId;
      }

      id = R.id.tv_flow_used;
      TextView usedFlowText = ViewBindings.findChildViewById(rootView, id);
      if (usedFlowText == null) {
        break missingId;
      }

      id = R.id.tv_vip_status;
      TextView vipStatusText = ViewBindings.findChildViewById(rootView, id);
      if (vipStatusText == null) {
        break missingId;
      }

      id = R.id.tv_vip_expiry;
      TextView expiryText = ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      return new AccountBinding((LinearLayout) rootView, backButton, accountButton, cloudButton,
          flowUpgradeButton, signOutButton, vipUpgradeButton, flowCard, planIcon, avatarImage,
          vipCard, storageProgress, flowProgress, upgradeSection, uidText, nameText, capacityText,
          usedCapacityText, flowText, usedFlowText, vipStatusText, expiryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
