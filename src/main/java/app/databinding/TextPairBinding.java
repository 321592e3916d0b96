/*
 * Wraps a single AppCompatTextView that is both the layout root and its only content. The static
 * inflate builds it from a resource, adds it to the parent when asked, and passes the same view as
 * both rootView and infoKey.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.selravex.allpdf.R;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView infoKey;

  public TextPairBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView infoKey) {
    this.rootView = rootView;
    this.infoKey = infoKey;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The keyword row's root is its own text view, so both fields hold it. */
  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view; attaching
    // happens below only when requested. The cast holds only if the layout's root is an
    // AppCompatTextView.
    AppCompatTextView root = (AppCompatTextView) inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TextPairBinding(root, root);
  }
}
