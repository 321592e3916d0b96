/*
 * Inflates the item_sub_tab layout and casts its root to TextView, throwing ClassCastException if
 * it is some other view. The constructor receives that one object twice, so a change made through
 * either field affects the same view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravex.allpdf.R;
import com.google.android.material.tabs.CustomTabLayout;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {

  @NonNull public final TextView rootView;

  @NonNull public final TextView subtitle;

  public TextViewBinding(@NonNull TextView rootView,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The inflated root view is itself the subtitle text.
  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable CustomTabLayout parent) {
    // The CustomTabLayout parent only supplies layout params here. With attachToRoot false the
    // view is not added to it, and parent may be null.
    View root = inflater.inflate(R.layout.item_sub_tab, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    TextView textView = (TextView) root;
    return new TextViewBinding(textView, textView);
  }
}
