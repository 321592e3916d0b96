package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selravex.allpdf.R;
import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout;

/**
 * The language screen (activity_language): close and confirm buttons, the language list and the
 * native ad slot.
 */
public final class LanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaxHeightFrameLayout containerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space spaceView;

  public LanguageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView closeButton,
      @NonNull MaterialButton confirmButton, @NonNull MaxHeightFrameLayout containerLayout,
      @NonNull RecyclerView recyclerView, @NonNull Space spaceView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.containerLayout = containerLayout;
    this.recyclerView = recyclerView;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static LanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.fl_language_ad;
      MaxHeightFrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space_language;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      return new LanguageBinding((LinearLayout) rootView, closeButton, confirmButton,
          containerLayout, recyclerView, spaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
