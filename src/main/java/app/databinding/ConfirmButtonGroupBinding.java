/*
 * Keeps typed references to a ConstraintLayout root, a MaterialButton, a ConstraintLayout Group
 * and two image views, all set once by the constructor. getRoot returns that root so the holder
 * can be attached or shown as one unit.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ConfirmButtonGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmMatButton;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references rather
   * than to a single child.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatImageView previewImage;

  public ConfirmButtonGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView confirmImage, @NonNull MaterialButton confirmMatButton,
      @NonNull ConstraintLayout confirmRoot, @NonNull Group group, @NonNull AppCompatImageView ivInfo,
      @NonNull AppCompatImageView previewImage) {
    this.rootView = rootView;
    this.confirmMatButton = confirmMatButton;
    this.group = group;
    this.ivInfo = ivInfo;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
