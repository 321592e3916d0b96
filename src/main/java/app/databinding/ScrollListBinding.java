/*
 * Inflates the fragment_doc_list layout and binds its root FrameLayout, a nested scroll view, an
 * image, a recycler list and a text view. inflate creates the views, optionally attaches them,
 * then looks up each child by id and hands them to the constructor, which only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.selravex.allpdf.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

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

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while the attach itself is deferred to the addView call below.
    View root = inflater.inflate(R.layout.fragment_doc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The order of ids must match the casts and constructor arguments below: index 0 is the scroll
    // view, 1 the image, 2 the list and 3 the text.
    int[] ids = {R.id.doc_list_empty_scroll, R.id.doc_list_empty_image, R.id.doc_list_recycler, R.id.doc_list_empty_text};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      // Stops at the first missing view and names its resource in the exception message.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
      }
    }
    return new ScrollListBinding((FrameLayout) root, (NestedScrollView) views[0], (ImageView) views[1],
        (RecyclerView) views[2], (AppCompatTextView) views[3]);
  }
}
