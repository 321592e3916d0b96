package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.ConstraintRootBinding;
import app.databinding.TwoTextBinding;
import com.google.android.material.button.MaterialButton;
import com.selravex.allpdf.R;
import com.selravex.allpdf.view.ui.widget.TouchSwipeRefreshLayout;

/**
 * The cloud files screen (drive_logout_progress_dialog): header, file list with pull to refresh,
 * upload button, and its tip, empty, VIP, usage, edit and loading parts as nested bindings.
 */
public final class CloudFilesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintRootBinding loadingLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TouchSwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialButton uploadButton;

  @NonNull
  public final StorageTipBinding storageTip;

  @NonNull
  public final TwoTextBinding editActions;

  @NonNull
  public final EmptyUploadBinding emptyLayout;

  @NonNull
  public final VipUploadBinding vipLayout;

  @NonNull
  public final StorageUsageBinding storageUsage;

  @NonNull
  public final EditBarBinding editBar;

  public CloudFilesBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView backButton, @NonNull ConstraintRootBinding loadingLayout,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout titleLayout,
      @NonNull RecyclerView recyclerView, @NonNull TouchSwipeRefreshLayout refreshLayout,
      @NonNull MaterialButton uploadButton, @NonNull StorageTipBinding storageTip,
      @NonNull TwoTextBinding editActions, @NonNull EmptyUploadBinding emptyLayout,
      @NonNull VipUploadBinding vipLayout, @NonNull StorageUsageBinding storageUsage,
      @NonNull EditBarBinding editBar) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.loadingLayout = loadingLayout;
    this.headerLayout = headerLayout;
    this.titleLayout = titleLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.uploadButton = uploadButton;
    this.storageTip = storageTip;
    this.editActions = editActions;
    this.emptyLayout = emptyLayout;
    this.vipLayout = vipLayout;
    this.storageUsage = storageUsage;
    this.editBar = editBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static CloudFilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allPdfCloudImageButtonBack;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutView == null) {
        break missingId;
      }
      ConstraintRootBinding loadingLayout = new ConstraintRootBinding((ConstraintLayout) loadingLayoutView);

      id = R.id.ll_cloud_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ll_cloud_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_cloud_files;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      TouchSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.list_more_upload;
      MaterialButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.view_storage_tip;
      View storageTipView = ViewBindings.findChildViewById(rootView, id);
      if (storageTipView == null) {
        break missingId;
      }
      StorageTipBinding storageTip = StorageTipBinding.bind(storageTipView);

      id = R.id.view_edit_actions;
      View editActionsView = ViewBindings.findChildViewById(rootView, id);
      if (editActionsView == null) {
        break missingId;
      }
      id = R.id.allPdfButtonFunctionRestore;
      AppCompatTextView restoreText = ViewBindings.findChildViewById(editActionsView, id);
      if (restoreText == null) {
        break missingId;
      }
      id = R.id.allPdfRecycleCloudSearch;
      AppCompatTextView deleteText = ViewBindings.findChildViewById(editActionsView, id);
      if (deleteText == null) {
        break missingId;
      }
      TwoTextBinding editActions =
          new TwoTextBinding((LinearLayout) editActionsView, restoreText, deleteText);

      id = R.id.view_empty_upload;
      View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutView == null) {
        break missingId;
      }
      EmptyUploadBinding emptyLayout = EmptyUploadBinding.bind(emptyLayoutView);

      id = R.id.view_vip_upload;
      View vipLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (vipLayoutView == null) {
        break missingId;
      }
      VipUploadBinding vipLayout = VipUploadBinding.bind(vipLayoutView);

      id = R.id.view_storage_usage;
      View storageUsageView = ViewBindings.findChildViewById(rootView, id);
      if (storageUsageView == null) {
        break missingId;
      }
      StorageUsageBinding storageUsage = StorageUsageBinding.bind(storageUsageView);

      id = R.id.view_edit_bar;
      View editBarView = ViewBindings.findChildViewById(rootView, id);
      if (editBarView == null) {
        break missingId;
      }
      EditBarBinding editBar = EditBarBinding.bind(editBarView);

      return new CloudFilesBinding((LinearLayout) rootView, backButton, loadingLayout,
          headerLayout, titleLayout, recyclerView, refreshLayout, uploadButton, storageTip,
          editActions, emptyLayout, vipLayout, storageUsage, editBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
