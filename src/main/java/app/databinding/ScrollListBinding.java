package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root with a NestedScrollView, an image, a RecyclerView and an emptyText
 * view.
 */
public final class ScrollListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView emptyText;

  public ScrollListBinding(@NonNull final FrameLayout rootView,
      @NonNull final NestedScrollView scrollView, @NonNull final ImageView image,
      @NonNull final RecyclerView recyclerView, @NonNull final AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.image = image;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  /**
   * Returns the outer FrameLayout, not scrollView. Callers that need the scrolling view must use
   * the field.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
