package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself an AppCompatTextView. getRoot returns a text view, and infoKey is a second
 * one.
 */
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
}
