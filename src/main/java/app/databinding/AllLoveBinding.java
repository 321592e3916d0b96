package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selravex.allpdf.R;

/**
 * The subscription page (activity_subscription): benefits, three plan panels, status notes,
 * the subscribe and restore buttons and a loading overlay.
 */
public final class AllLoveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvBenefit1;

  @NonNull
  public final AppCompatTextView tvBenefit2;

  @NonNull
  public final AppCompatTextView tvBenefit3;

  @NonNull
  public final AppCompatTextView tvBenefit4;

  @NonNull
  public final ToolbarPanel planWeek;

  @NonNull
  public final ToolbarPanel planMonth;

  @NonNull
  public final ToolbarPanel planYear;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final AppCompatTextView tvNoteFirst;

  @NonNull
  public final AppCompatTextView tvNoteSecond;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final MaterialButton btnSubscribe;

  @NonNull
  public final AppCompatTextView btnRestore;

  @NonNull
  public final AppCompatTextView tvDisclaimer;

  @NonNull
  public final ConstraintRootBinding loading;

  public AllLoveBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvBenefit1, @NonNull AppCompatTextView tvBenefit2,
      @NonNull AppCompatTextView tvBenefit3, @NonNull AppCompatTextView tvBenefit4,
      @NonNull ToolbarPanel planWeek, @NonNull ToolbarPanel planMonth,
      @NonNull ToolbarPanel planYear, @NonNull LinearLayout llStatus,
      @NonNull AppCompatTextView tvNoteFirst, @NonNull AppCompatTextView tvNoteSecond,
      @NonNull LinearLayout llButtons, @NonNull MaterialButton btnSubscribe,
      @NonNull AppCompatTextView btnRestore, @NonNull AppCompatTextView tvDisclaimer,
      @NonNull ConstraintRootBinding loading) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvBenefit1 = tvBenefit1;
    this.tvBenefit2 = tvBenefit2;
    this.tvBenefit3 = tvBenefit3;
    this.tvBenefit4 = tvBenefit4;
    this.planWeek = planWeek;
    this.planMonth = planMonth;
    this.planYear = planYear;
    this.llStatus = llStatus;
    this.tvNoteFirst = tvNoteFirst;
    this.tvNoteSecond = tvNoteSecond;
    this.llButtons = llButtons;
    this.btnSubscribe = btnSubscribe;
    this.btnRestore = btnRestore;
    this.tvDisclaimer = tvDisclaimer;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AllLoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllLoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static AllLoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_benefit_1;
      AppCompatTextView tvBenefit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit1 == null) {
        break missingId;
      }

      id = R.id.tv_benefit_2;
      AppCompatTextView tvBenefit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit2 == null) {
        break missingId;
      }

      id = R.id.tv_benefit_3;
      AppCompatTextView tvBenefit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit3 == null) {
        break missingId;
      }

      id = R.id.tv_benefit_4;
      AppCompatTextView tvBenefit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit4 == null) {
        break missingId;
      }

      id = R.id.plan_week;
      View planWeekView = ViewBindings.findChildViewById(rootView, id);
      if (planWeekView == null) {
        break missingId;
      }
      ToolbarPanel planWeek = ToolbarPanel.bind(planWeekView);

      id = R.id.plan_month;
      View planMonthView = ViewBindings.findChildViewById(rootView, id);
      if (planMonthView == null) {
        break missingId;
      }
      ToolbarPanel planMonth = ToolbarPanel.bind(planMonthView);

      id = R.id.plan_year;
      View planYearView = ViewBindings.findChildViewById(rootView, id);
      if (planYearView == null) {
        break missingId;
      }
      ToolbarPanel planYear = ToolbarPanel.bind(planYearView);

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_note_first;
      AppCompatTextView tvNoteFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteFirst == null) {
        break missingId;
      }

      id = R.id.tv_note_second;
      AppCompatTextView tvNoteSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteSecond == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      MaterialButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      AppCompatTextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      AppCompatTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      ConstraintRootBinding loading = new ConstraintRootBinding((ConstraintLayout) loadingView);

      return new AllLoveBinding((ConstraintLayout) rootView, ivClose, tvBenefit1, tvBenefit2,
          tvBenefit3, tvBenefit4, planWeek, planMonth, planYear, llStatus, tvNoteFirst,
          tvNoteSecond, llButtons, btnSubscribe, btnRestore, tvDisclaimer, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
