/*
 * Wraps a FrameLayout root over an AppCompatImageView, an AppCompatTextView and a plain View named
 * vState, all stored by the constructor. getRoot returns the FrameLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBtn;

  @NonNull
  public final AppCompatTextView ivTv;

  /**
   * Typed as a bare View, so only base View properties are available on it without a cast.
   */
  @NonNull
  public final View vState;

  public ItemFrameBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBtn,
      @NonNull AppCompatTextView ivTv, @NonNull View vState) {
    this.rootView = rootView;
    this.ivBtn = ivBtn;
    this.ivTv = ivTv;
    this.vState = vState;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
