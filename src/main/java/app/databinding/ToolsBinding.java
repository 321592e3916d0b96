package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.selravex.allpdf.R;

/**
 * The tools screen (activity_tools): title bar, document list, empty view, scan progress and the
 * action button of the multi-select modes.
 */
public final class ToolsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatTextView countView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MaterialButton actionButton;

  public ToolsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatTextView titleView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout emptyView, @NonNull LinearLayout loadingLayout,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull AppCompatTextView countView,
      @NonNull FrameLayout frameLayout, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.loadingLayout = loadingLayout;
    this.progressIndicator = progressIndicator;
    this.countView = countView;
    this.frameLayout = frameLayout;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static ToolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_tools_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_tools_title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.rv_tools;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ll_tools_empty;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ll_tools_loading;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.lpi_tools;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tv_tools_count;
      AppCompatTextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.fl_tools_action;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.btn_tools_action;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ToolsBinding((LinearLayout) rootView, closeButton, titleView, recyclerView,
          emptyView, loadingLayout, progressIndicator, countView, frameLayout, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
